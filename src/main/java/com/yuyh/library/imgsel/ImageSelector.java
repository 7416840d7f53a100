/*
 * Lets callers plug in their own image loading, kept Serializable.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageSelector extends Serializable {
    /**
     * Implementations decide how path is fetched and shown in imageView.
     */
    void displayImage(Context context, String path, ImageView imageView);
}
