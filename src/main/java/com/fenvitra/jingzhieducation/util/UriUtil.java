/*
 * Delegates to FileTools.getRealFilePath, which turns file and content Uris into a path or null.
 */
package com.fenvitra.jingzhieducation.util;

import android.content.Context;
import android.net.Uri;

/**
 * 媒体 Uri 转文件路径，同 FileTools.getRealFilePath。
 */
public class UriUtil {

    public static String getMediaFilePathFromUri(Context context, Uri uri) {
        return FileTools.getRealFilePath(context, uri);
    }
}
