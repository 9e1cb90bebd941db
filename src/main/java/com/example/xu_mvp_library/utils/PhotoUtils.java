/*
 * Turns a picture Uri into a file path. Document Uris are handled by their provider authority,
 * other content Uris are read from the content resolver's DATA column, and file Uris give their
 * path; anything else gives null. getDataColumn runs the query and closes the cursor in every
 * case.
 */
package com.example.xu_mvp_library.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture file helpers.
 */
public class PhotoUtils {

    /**
     * The file of a temporary picture at the given path.
     */
    public static File getTempImage(String path) {
        // Only wraps the path; the file is neither created nor checked.
        return new File(path);
    }

    /**
     * The absolute file path of a picture Uri: file Uris, media store and document Uris; null when
     * the Uri names no file.
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            // Document ids carry a prefix before a colon, such as "image:42"; an id without a
            // colon yields a one-element array.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped; an id on any other volume falls through to
                // the null at the end of this block.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads id must be a plain number; a non-numeric id throws
                    // NumberFormatException, which becomes null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                // _ID is the common "_id" column, so the same selection also fits the video and
                // audio tables.
                return getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Unknown authorities and unmatched ids all end here.
            return null;
        }
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            return getDataColumn(context, imageUri, null, null);
        }
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The query asks only for the file path column.
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A missing cursor or an empty result skips this block and returns null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
