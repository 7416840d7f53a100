/*
 * Passes native results back into a WebView page by loading javascript: URLs that call named page
 * functions. Each string argument goes through escapeJs and is wrapped in single quotes, except in
 * getVersionName, which uses double quotes. qrScan is the one launcher here: it opens
 * CaptureActivity under QR_SCAN_REQUEST_CODE, and the caller hands the scan result to
 * qrScanResult.
 */
package com.eltevio.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.eltevio.scan.CaptureActivity;

public class JSHelp {
    public static final int QR_SCAN_REQUEST_CODE = 1004;//二维码扫描
    private static final int REQUEST_CODE = 0;

    /**
     * 转义后放入 js 字符串字面量
     */
    private static String escapeJs(String pram) {
        // Null comes back as null, and string concatenation turns that into the text null, so the
        // page receives the string "null".
        if (pram == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example a'b becomes a\'b. Escaping both quote kinds lets one helper
        // serve single- and double-quoted literals.
        return pram.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * h5相册选择图片回调
     * @param webView
     * @param picture
     */
    public static void pickPictureResult(WebView webView, String picture) {
        // picture must be non-null, because its length is logged before escaping.
        MyDebug.print("pickPictureResult: " + picture.length());
        webView.loadUrl("javascript:pickPictureResult('" + escapeJs(picture) + "');");
    }

    /**
     * h5 扫描二维码
     * @param activity
     */
    public static void qrScan(Activity activity) {
        // The scan result comes back to the activity's onActivityResult under 1004.
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class),QR_SCAN_REQUEST_CODE);
    }

    /**
     * h5 扫描二维码回调
     * @param webView
     * @param pram
     */
    public static void qrScanResult(WebView webView, String pram) {
        webView.loadUrl("javascript:qrScanResult('" + escapeJs(pram) + "');");
    }

    /**
     * 微信支付回调
     * @param webView
     * @param pram
     */
    public static void wxPayRequest(WebView webView, String pram) {
        MyDebug.print("微信支付成功回调传值给后台！");
        webView.loadUrl("javascript:weixinResult('" + escapeJs(pram) + "');");
    }

    /**
     * 获得registrationId回调
     * @param webView
     * @param pram
     */
    public static void getRegistrationIDResult(WebView webView, String pram) {
        webView.loadUrl("javascript:getRegistrationIdResult('" + escapeJs(pram) + "');");
    }

    /**
     * 推送消息类型传给h5
     * @param webView
     * @param pram
     */
    public static void pushMsgTypeToWeb(WebView webView, String pram) {
        webView.loadUrl("javascript:pushMsgType('" + escapeJs(pram) + "');");
    }

    /**
     * h5三级联动
     * @param webView
     */
    public static void showSelectAddressDialog(WebView webView) {
        // Takes no argument; it only triggers the page's address picker.
        webView.loadUrl("javascript:showSelectAddressDialog();");
    }

    /**
     * 推送相关
     * @param webView
     * @param pram
     */
    public static void isAppOnForeground(WebView webView, String pram) {
        webView.loadUrl("javascript:isAppOnForeground('" + escapeJs(pram) + "');");
    }

    /**
     * 读内容
     * @param webView
     * @param pram
     */
    public static void readStrResult(WebView webView, String pram) {
        webView.loadUrl("javascript:readStrResutlt('" + escapeJs(pram) + "');");
    }

    /**
     * 获取版本
     * @param version
     */
    public static void getVersionName(WebView webView, String version) {
        // The page receives one double-quoted string: Android, a comma, then the escaped version.
        webView.loadUrl("javascript:systemVersionInfo(\"Android," + escapeJs(version) + "\");");
    }

}
