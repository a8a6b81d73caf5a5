/*
 * Wraps Glide image loading into ImageViews, with placeholder and error drawables and full disk
 * caching. Each method builds one request from a Context, Activity or Fragment, which ties the
 * request to that lifecycle. It sets scaling and an optional size or BitmapTransformation, then
 * loads into the view. The three loadImageDouble overloads that attach a listener retry a failed
 * load once by calling a loadImage overload that has no listener, so there is no second retry.
 * getPath instead downloads a url into Glide's cache and returns the cached file's path, blocking
 * its caller.
 */
package com.fenvitra.jingzhieducation.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvitra.jingzhieducation.R;

import java.io.File;

/**
 * glide工具类
 */
public class GlideUtil {

    /**
     * 一次请求
     */
    public static void loadImageDouble(final Context context, final String url,
            final ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk, so
        // the retry or a later load of the same url can be served from cache.
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // The retry is a new request into the same view through loadImage(context,
                        // url, imageView), which adds centerCrop and has no listener, so a failure
                        // is retried only once.
                        loadImage(context, url, imageView);
                        // Returning false tells Glide the failure was not handled here, so it
                        // still shows the error drawable while the retry starts.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache,
                            boolean isFirstResource) {
                        // False lets Glide set the loaded image on the view itself; returning true
                        // would mean the listener had handled it.
                        return false;
                    }
                })
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * The same once-retried load, but the caller picks the drawable used as both placeholder and
     * error image. Both attempts use centerCrop; only the retry fades in.
     */
    public static void loadImageDouble(final Context context,final int resourceid, final String url,
            final ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(resourceid)
                .error(resourceid)
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // The retry keeps the caller's resourceid, so the fallback drawable stays
                        // the same across both attempts.
                        loadImage(context, resourceid, url, imageView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache,
                            boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 一次请求
     */
    public static void loadImageDouble(final Context context, final String url,final int width,final int height,
                                       final ImageView imageView) {
        Log.e("url","图片地址="+url);
        // override(width, height) makes Glide decode at that pixel size instead of the view's
        // measured size; for example, 200 and 100 give an image sized for 200x100 whatever the
        // ImageView's layout.
        Glide.with(context).load(url)
                .override(width,height)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        // The retry keeps the same override size and adds crossFade.
                        loadImage(context, url,width,height, imageView);
                        return false;

                    }


                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 一次加载
     */
    public static void loadImage(final Context context, final String url,final int width,final int height, final ImageView imageView) {
        Log.e("urls=",url);
        Glide.with(context)
                .load(url)
                .override(width,height)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }






    /**
     * A single load with a caller-chosen placeholder and error drawable, center-cropped and faded
     * in. It is the retry target of the matching loadImageDouble.
     */
    public static void loadImage(final Context context,final int resourceid, final String url,
            final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(resourceid)
                .error(resourceid)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * A single center-cropped load with the default no-photo drawable. It is the retry target of
     * the first loadImageDouble.
     */
    public static void loadImage(final Context context, final String url,
            final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * fitCenter scales the whole image inside the view without cropping, leaving empty bands when
     * the aspect ratios differ.
     */
    public static void loadImageFit(final Context context, final String url,
            final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * thumbnail(size) first shows the same image scaled by size, and the full image then replaces
     * it; for example, 0.1f gives a tenth-size preview. Glide rejects a multiplier outside 0 to 1.
     * No crossFade is set.
     */
    public static void loadImagegif(final Context context, final float size, final String url,
            final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .thumbnail(size)
                .centerCrop()
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Applies the caller's BitmapTransformation with no listener and no crossFade, so unlike the
     * other loadImageDouble overloads a failed load is not retried.
     */
    public static void loadImageDouble(final Context context, final String url,
            final BitmapTransformation trans, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * trans takes the place of the default scaling, so it decides the final shape; the load fades
     * in.
     */
    public static void loadImage(final Context context, final String url,
            final BitmapTransformation trans, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * Builds the same request as loadImage(Context, String, BitmapTransformation, ImageView).
     */
    public static void loadImageRect(final Context context, final String url,
                                 final BitmapTransformation trans, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * With a Fragment, the request is paused and cleared along with that fragment's lifecycle.
     */
    public static void loadImage(final Fragment fragment, final String url,
            final BitmapTransformation trans, final ImageView imageView) {
        // In Glide's builder, fitCenter, centerCrop and transform each set the transformation and
        // replace the one before, so trans is the one that reaches the bitmap.
        Glide.with(fragment)
                .load(url)
                .fitCenter()
                .centerCrop()
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * A fragment-bound, fit-center load with the default drawable, faded in.
     */
    public static void loadImage(final Fragment fragment, final String url,
            final ImageView imageView) {
        Glide.with(fragment)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Takes no url: the request always loads the same fixed model, with trans and the default
     * drawables. loadImageTou builds the identical request.
     */
    public static void loadImage(final Context context, final BitmapTransformation trans,
            final ImageView imageView) {
        Glide.with(context)
                .load("")
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    public static void loadImageTou(final Context context, final BitmapTransformation trans,
                                 final ImageView imageView) {
        Glide.with(context)
                .load("")
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * An activity-bound transformed load without crossFade.
     */
    public static void loadImage(final Activity activity, final String url,
            final BitmapTransformation trans, final ImageView imageView) {
        Glide.with(activity)
                .load(url)
                .transform(trans)
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * An activity-bound, center-cropped load with the default drawable and no crossFade.
     */
    public static void loadImage(final Activity activity, final String url,
            final ImageView imageView) {
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_nophoto)
                .error(R.drawable.ic_nophoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Avatar loads use headphoto_example instead of ic_nophoto as both placeholder and error
     * image; this overload ties the request to the activity.
     */
    public static void loadImageHead(final Activity activity, final String url,
                                 final ImageView imageView) {
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.headphoto_example)
                .error(R.drawable.headphoto_example)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The same avatar load, bound to a Context.
     */
    public static void loadImageHead(final Context context, final String url,
                                     final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.headphoto_example)
                .error(R.drawable.headphoto_example)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * get filepath from Activity
     */
    public static String getPath(Activity activity, String URL) {
        // downloadOnly(100, 100) fetches the source into Glide's disk cache and returns a future
        // for the cached File rather than a decoded image.
        FutureTarget<File> future = Glide.with(activity)
                .load(URL)
                .downloadOnly(100, 100);
        try {
            // get() blocks the calling thread until the download finishes or fails, so this method
            // belongs off the main thread.
            File file = future.get();
            String path = file.getAbsolutePath();
            if (path != null) {
                return path;
            }
        } catch (Exception ex) {
            // Restores the interrupt flag when the wait was interrupted so callers still see it;
            // every failure is logged and the method returns null.
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Log.e("GlideUtil", "getPath failed: " + URL, ex);
        }
        return null;
    }
}
