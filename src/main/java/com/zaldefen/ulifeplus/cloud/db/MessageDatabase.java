/*
 * Opens a user's database file at schema version 1 but creates no table itself. open() requests a
 * writable database at once, so the file exists before anything else uses it.
 */
package com.zaldefen.ulifeplus.cloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's message database file itself; PushMessageDatabase keeps its table in the same file.
 */
public class MessageDatabase extends SQLiteOpenHelper {

    private MessageDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    public static MessageDatabase open(Context context, String name) {
        MessageDatabase database = new MessageDatabase(context, name);
        // Asking for a writable database creates the file now rather than on first query.
        database.getWritableDatabase();
        return database;
    }

    /**
     * Left empty because no table is made here; PushMessage rows are set up by
     * PushMessageDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
