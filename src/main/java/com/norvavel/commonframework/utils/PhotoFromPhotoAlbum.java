/*
 * Turns a picker Uri into a filesystem path. A file uri gives its own path, a document uri is
 * mapped by its authority, and any other uri is queried for the media _data column through
 * getDataColumn; the result is null whenever no path is found.
 */
package com.norvavel.commonframework.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册选图：由返回的 Uri 取图片的文件路径
 */
public class PhotoFromPhotoAlbum {

    /**
     * 支持 file uri、媒体库 content uri 和文档 uri（媒体、下载、外部存储）；取不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest; for example, primary:DCIM/a.jpg splits into
            // primary and DCIM/a.jpg, which gives external storage plus /DCIM/a.jpg.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                case "com.android.providers.downloads.documents":
                    // "raw:/storage/..." 直接是路径，其它 id 直接查该文档的 _data
                    return "raw".equals(split[0]) ? split[1] : getDataColumn(context, uri, null, null);
                case "com.android.providers.media.documents":
                    // For a media document such as image:42, the part after the colon is the row
                    // id, and the lookup always goes to the images table.
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only _data is requested and try-with-resources closes the cursor. A null cursor or an
        // empty result gives null, and a RuntimeException, such as a missing column from
        // getColumnIndexOrThrow, is printed and also gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
