/*
 * Static file helpers. They decode images downsampled by powers of two, delete recursively, turn
 * file or content Uris into paths, and match extensions against the format lists. They also build
 * a view Intent that is returned only when some installed app can handle it, and start downloads
 * through KJHttp.
 */
package com.fenvitra.jingzhieducation.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.fenvitra.jingzhieducation.InitApp.APP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 文件工具：路径、格式判断、打开、下载、删除。
 */
public class FileTools {

    /** 课程附件可上传的格式 */
    public static String[] fileformat = {"doc", "docx", "dot", "dotx", "wps", "wpt", "xls", "xlsx",
            "xlt", "xltx", "et", "ett", "ppt", "pptx", "pot", "potx", "dps", "dpt", "rar", "zip", "7z",
            "txt", "jpg", "jpeg", "gif", "png", "bmp", "pdf"};
    /** 视频格式 */
    public static String[] VideoFileFormat = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v"};

    /**
     * Longest side, in pixels, that UriToBitmap allows after downsampling.
     */
    private static final int MAX_SIDE = 1280;

    /** 读取本地图片，最长边缩到 1280 像素以内 */
    public static Bitmap UriToBitmap(String path) throws FileNotFoundException {
        if (path == null) {
            throw new FileNotFoundException("null");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Doubles the sample until the longest side fits. For 4000x3000, 4000/2=2000 is still over
        // 1280 and 4000/4=1000 fits, so it decodes at sample 4, about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /**
     * Opens a fresh stream for each pass, because the bounds pass has consumed the previous one. A
     * missing file throws FileNotFoundException to the caller, and close errors are only logged.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 删除文件，或删除文件夹及其内容 */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. listFiles is null for
     * plain files, so those are deleted directly. Failures are silent.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** content:// 或 file:// Uri 对应的文件路径，取不到返回 null */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** 路径中的文件名 */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string is kept. "a/b.txt" gives
        // "b.txt".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Lowercased text after the last dot of the file name. "x/Report.PDF" gives "pdf", "a.tar.gz"
     * gives "gz", and a name with no dot gives "".
     */
    private static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** 文件名或路径的扩展名是否在 extensions（不带点）之中 */
    public static boolean judgefileFormat(String path, String[] extensions) {
        String ext = getExtension(path);
        if (ext.length() == 0 || extensions == null) {
            return false;
        }
        for (String e : extensions) {
            // Entries may carry a leading dot and are compared ignoring case, so ".PDF" matches
            // "pdf".
            if (ext.equalsIgnoreCase(e.startsWith(".") ? e.substring(1) : e)) {
                return true;
            }
        }
        return false;
    }

    /** 按扩展名打开文件的 Intent，手机上没有能打开的应用时返回 null */
    public static Intent openFile(String path) {
        // An extension MimeTypeMap does not know falls back to the wildcard type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag lets the Intent be started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        if (intent.resolveActivity(APP.context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /** 下载 url 到 savePath，完成后回调 onSuccess(byte[]) */
    public static void downloadFile(String savePath, String url, HttpCallBack callBack) {
        // Same KJHttp call as BitMapTools.downloadImg, but this method takes savePath before url.
        new KJHttp().download(savePath, url, callBack);
    }
}
