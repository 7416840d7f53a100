/*
 * A Result that carries the guide image list along with versonCode and url strings.
 */
package com.eltevio.model.guideImage;

import com.eltevio.model.Result;

import java.util.List;

/**
 * GuideImageResult类
 */
public class GuideImageResult extends Result {
    public List<GuideImage> listGuideImage;
    public String versonCode;
    public String url;
}
