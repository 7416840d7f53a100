/*
 * A Result that also carries an image URL, a jump URL and a countdown string.
 */
package com.eltevio.model.advImage;

import com.eltevio.model.Result;

public class AdvImageResult extends Result {

    public String imageUrl;
    public String jumpUrl;
    public String countDown;
}
