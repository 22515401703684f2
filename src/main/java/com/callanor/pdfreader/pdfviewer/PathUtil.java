/*
 * Resolves a picked Uri to a file path by trying three cases in order: a file Uri, a document on
 * the primary volume of the external-storage provider, and last a query for the "_data" column.
 * The result is null when that query yields no cursor, no row or no such column.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Turns the Uri that a picker returns into a file path.
 */
public class PathUtil {

    /**
     * A file Uri gives its path, a document of the external-storage provider ("primary:dir/x.pdf")
     * its path under external storage, and any other content Uri its "_data" column, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The limit of 2 keeps any later colons in the path, so "primary:a:b.pdf" gives
            // "a:b.pdf".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex("_data");
            return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
        } finally {
            // Runs on every return and on an exception, so the cursor does not stay open.
            cursor.close();
        }
    }
}
