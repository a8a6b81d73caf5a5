/*
 * Downsamples an image file by powers of two, writes it as JPEG, and can then delete the source.
 * It also passes video thumbnails on to Test.
 */
package com.fenvitra.jingzhieducation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenbeto.edu.util.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩与视频缩略图。
 */
public class MyBitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 把 srcPath 的图片缩到最长边不超过 1280 像素、以 JPEG 写入 destPath；deleteSource 为 true 时删除原图（相机、裁剪的缓存文件）。
     */
    public static void compress(String srcPath, String destPath, boolean deleteSource) {
        if (srcPath == null || destPath == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Same halving rule as FileTools.UriToBitmap. A 3000-pixel side gives sample 4, about 750
        // pixels.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source returns here, so nothing is written or deleted.
        if (bitmap == null) {
            return;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure returns before the delete step, so the source is kept. The finally
            // block still recycles the bitmap.
            return;
        } finally {
            bitmap.recycle();
        }
        // File.equals compares paths, so compressing a file onto itself never deletes the result.
        if (deleteSource && !new File(srcPath).equals(dest)) {
            new File(srcPath).delete();
        }
    }

    public static Bitmap getVideoThumbnail(String path) {
        return Test.getVideoThumbnail(path);
    }
}
