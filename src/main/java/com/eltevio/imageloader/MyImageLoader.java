/*
 * Static wrappers over the Universal Image Loader singleton. initImageLoader must run once, with
 * the library's default configuration, before either display method. Both display calls share one
 * set of options that caches images in memory and on disk.
 */
package com.eltevio.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载(Universal Image Loader)
 */
public class MyImageLoader {

    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * 显示 drawable 资源图片
     */
    public static void displayFromDrawable(int imageId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, DEFAULT_OPTIONS);
    }

    /**
     * 显示图片, uri 如 file://、http://
     */
    public static void displayDefaultImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, DEFAULT_OPTIONS);
    }
}
