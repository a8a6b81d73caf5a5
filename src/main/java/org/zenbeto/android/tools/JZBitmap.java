/*
 * Crops a bitmap to a circle and shows it. It makes a new square ARGB bitmap whose side is the
 * source's shorter side, paints a circle filled from the source's centred square through a shader,
 * and sets the result on the target ImageView.
 */
package org.zenbeto.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * 头像圆形裁剪。
 */
public class JZBitmap {

    /** 取 src 中心的正方形裁成圆形，显示到 target */
    public static void getCircleBitmap(Bitmap src, ImageView target) {
        // If either argument is null, the method returns without touching the view.
        if (src == null || target == null) {
            return;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the source's centre lands on the output's centre: a 300x200 source
        // gives size 200 and an offset of (-50, 0).
        matrix.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        target.setImageBitmap(output);
    }
}
