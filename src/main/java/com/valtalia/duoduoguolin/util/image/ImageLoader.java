/*
 * Static helpers that load an image into an ImageView through Glide, each caching the final result
 * on disk; they differ in center-cropping, loading a resource id, or drawing the image as a
 * circle.
 */
package com.valtalia.duoduoguolin.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtalia.duoduoguolin.util.image.transform.CircleTransformation;

public class ImageLoader implements com.lcw.library.imagepicker.utils.ImageLoader {


    public static void loadImage(Context context, String url, ImageView imageView) {
        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imageView);
    }

    public static void loadResourceImage(Context context, Integer resId, ImageView imageView) {
        Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void loadImageDirect(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /**
     * With RESULT caching, the circle-transformed output is what gets stored on disk.
     */
    public static void loadImageWithTransform(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }
}
