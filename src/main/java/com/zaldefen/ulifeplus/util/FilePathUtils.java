/*
 * Resolves a picked picture's uri to a file path: a file uri gives its path directly, and any
 * other uri is looked up in the content resolver's image DATA column.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FilePathUtils {

    /**
     * The file path of a picked picture's uri, null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the first row is read. A null cursor, no rows, or a RuntimeException from the query
        // all give null, and try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
