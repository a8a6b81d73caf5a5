/*
 * Turns text into a square black-and-white QR code bitmap with ZXing. It also starts a file
 * download through KJHttp.
 */
package com.fenvitra.jingzhieducation.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 二维码生成与图片下载。
 */
public class BitMapTools {

    /**
     * Pixel side of both the encoded matrix and the resulting bitmap.
     */
    private static final int QR_SIZE = 400;

    /** content 的二维码图片，生成失败返回 null */
    public static Bitmap getQCoadImg(String content) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Tells the encoder to use UTF-8 so non-ASCII content encodes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major index, so x=5, y=2 lands at 2*400+5=805. Set modules become opaque
                    // black and the rest opaque white.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 下载 url 到 savePath，完成后回调 onSuccess(byte[]) */
    public static void downloadImg(String url, String savePath, HttpCallBack callBack) {
        // Argument order follows KJHttp.download, which takes savePath first.
        new KJHttp().download(savePath, url, callBack);
    }
}
