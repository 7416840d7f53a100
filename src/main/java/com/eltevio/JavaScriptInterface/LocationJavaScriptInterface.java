/*
 * Keeps the context passed at construction and exposes no methods.
 */
package com.eltevio.JavaScriptInterface;

import android.content.Context;

public class LocationJavaScriptInterface {
    private Context mContext;

    public LocationJavaScriptInterface(Context c) {
        mContext = c;
    }
}
