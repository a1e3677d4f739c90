/*
 * Stores and reads PushMessage rows through an ORMLite DAO over the named user database file. The
 * DAO is built lazily on first use, and every operation goes through it. Each public method
 * catches SQLException and turns it into an empty list or false, so callers only ever see a result
 * and never an exception. Queries sort by tsDisplay descending, and the per-device methods filter
 * on the uid column.
 */
package com.zaldefen.ulifeplus.cloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The PushMessage table of a user's database.
 */
public class PushMessageDatabase extends OrmLiteSqliteOpenHelper {
    /**
     * The version matches MessageDatabase. If that helper created the file first, SQLiteOpenHelper
     * will not call onCreate here, so the table is also ensured in dao().
     */
    private static final int VERSION = 1;
    private Dao<PushMessage, Integer> dao;

    private PushMessageDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    public static PushMessageDatabase open(Context context, String name) {
        return new PushMessageDatabase(context, name);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PushMessage.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so two threads cannot each build a DAO. The table is ensured before the DAO is
     * made, which covers files where onCreate never ran for this helper.
     */
    private synchronized Dao<PushMessage, Integer> dao() throws SQLException {
        if (dao == null) {
            TableUtils.createTableIfNotExists(getConnectionSource(), PushMessage.class);
            dao = DaoManager.createDao(getConnectionSource(), PushMessage.class);
        }
        return dao;
    }

    /** All messages, newest first. */
    public List<PushMessage> queryAll() {
        try {
            return dao().queryBuilder().orderBy("tsDisplay", false).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The device's messages, newest first. */
    public List<PushMessage> queryByDevice(String deviceId) {
        try {
            return dao().queryBuilder().orderBy("tsDisplay", false).where().eq("uid", deviceId).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    public boolean insert(PushMessage message) {
        try {
            // create returns the number of rows inserted, so only exactly one row counts as
            // success.
            return dao().create(message) == 1;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean update(PushMessage message) {
        try {
            // Update and delete go by the message's id. If no row has that id, nothing changes and
            // false is returned.
            return dao().update(message) == 1;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean delete(PushMessage message) {
        try {
            return dao().delete(message) == 1;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean deleteList(List<PushMessage> messages) {
        try {
            // The row count is ignored, so any run without an exception returns true, even when
            // none of the messages existed.
            dao().delete(messages);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean deleteByDevice(String deviceId) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<PushMessage, Integer> builder = dao().deleteBuilder();
            builder.where().eq("uid", deviceId);
            // Returns true even when the device had no rows to delete.
            builder.delete();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
