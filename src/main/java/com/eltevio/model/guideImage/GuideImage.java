/*
 * One guide image, with the URL it jumps to.
 */
package com.eltevio.model.guideImage;

public class GuideImage {
    public String imageUrl;
    public String jumpUrl;
}
