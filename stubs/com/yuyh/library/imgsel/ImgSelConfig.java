/*
 * Stand-in for the yuyh image selector library's ImgSelConfig, which no registry here serves.
 * Written from this app's calls (ImageTools): the Builder setters it calls, and build().
 */
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    ImageSelector loader;
    boolean multiSelect;
    String btnText;
    int btnTextColor;
    int statusBarColor;
    int backResId;
    String title;
    int titleColor;
    int titleBgColor;
    String allImagesText;
    boolean needCrop;
    int aspectX, aspectY, outputX, outputY;
    int maxNum;

    public static class Builder {

        private final ImgSelConfig config = new ImgSelConfig();

        /**
         * The context is ignored here, so no defaults are set and any setter not called leaves its
         * field null, zero or false, unlike the library's Builder, which uses the context to fill
         * defaults such as the button text and title from its resources.
         */
        public Builder(Context context, ImageSelector loader) {
            config.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /**
         * This stand-in never remembers an earlier pick.
         */
        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnText(String btnText) {
            config.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int color) {
            config.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder backResId(int backResId) {
            config.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder allImagesText(String text) {
            config.allImagesText = text;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /**
         * This stand-in shows no camera tile.
         */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
