// Replaces KJFrame's API for this app: image display handed on to Glide 3.7.0 (URLs and local paths).
package org.kymjs.kjframe;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class KJBitmap {

    static {
        // Glide keeps its request under this key, so the app's own setTag on an image view stays its own.
        ViewTarget.setTagId(R.id.glide_request);
    }

    public void display(View imageView, String imageUrl) {
        show(imageView, imageUrl, 0, 0, 0, 0);
    }

    public void display(View imageView, String imageUrl, BitmapCallBack callBack) {
        show(imageView, imageUrl, 0, 0, 0, 0);
    }

    /** width or height <= 0 keeps the image's own size. */
    public void display(View imageView, String imageUrl, int width, int height, int loadingBitmapId) {
        show(imageView, imageUrl, width, height, loadingBitmapId, loadingBitmapId);
    }

    public void displayLoadAndErrorBitmap(View imageView, String imageUrl, int loadingBitmapId,
                                          int errorBitmapId) {
        show(imageView, imageUrl, 0, 0, loadingBitmapId, errorBitmapId);
    }

    private void show(View view, String url, int width, int height, int loadingId, int errorId) {
        if (view == null) {
            return;
        }
        if (url == null || url.trim().length() == 0 || "null".equals(url.trim())) {
            Glide.clear(view);
            int resId = errorId != 0 ? errorId : loadingId;
            if (resId != 0) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(resId);
                } else {
                    view.setBackgroundResource(resId);
                }
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(view.getContext().getApplicationContext())
                .load(url.trim());
        if (loadingId != 0) {
            request = request.placeholder(loadingId);
        }
        if (errorId != 0) {
            request = request.error(errorId);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new ViewTarget<View, GlideDrawable>(view) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (placeholder != null) {
                        view.setBackgroundDrawable(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (errorDrawable != null) {
                        view.setBackgroundDrawable(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(GlideDrawable resource,
                                            GlideAnimation<? super GlideDrawable> animation) {
                    view.setBackgroundDrawable(resource);
                }
            });
        }
    }
}
