/*
 * Exercises MainActivity's two payment paths through its WebView client. A link holding "|wxpay|"
 * and a URL-encoded order JSON fills activity.req and the WeChat app id, while WXPayEntryActivity
 * answers come back to the page as javascript:weixinResult calls with a toast. An Alipay cashier
 * address is claimed by the client and handed to the Alipay SDK, whose H5PayCallback loads the
 * shop's return address and steps back in history on cancel. Every test calls launch() first,
 * because webView and activity come from it.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.Dalvonex.ecstore.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.List;

public class PaymentTest extends AppTest {

    private static final String ORDER = "{\"appid\":\"wx3a5c9e1b7d2f4680\",\"partnerid\":\"1900000109\","
            + "\"prepayid\":\"wx20261210154312345\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1796917392\","
            + "\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";

    /**
     * Builds the bridge link as the shop path, then "|wxpay|", then the JSON percent-encoded as
     * UTF-8, and returns whether the client claimed the load. ORDER has no spaces, so URLEncoder's
     * '+' for spaces never comes into play.
     */
    private boolean openPayLink(String json) throws Exception {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://shop.example.com/wap/biguiyuan|wxpay|" + URLEncoder.encode(json, "UTF-8"));
    }

    @Test
    public void wechatPayLinkFillsTheRequestForTheSdk() throws Exception {
        launch();
        // True means the client kept the link for itself instead of letting the WebView navigate
        // to it.
        assertTrue(openPayLink(ORDER));
        assertEquals("wx3a5c9e1b7d2f4680", MainActivity.sWeiXinAppId);
        assertEquals("wx20261210154312345", activity.req.prepayId);
        assertEquals("Sign=WXPay", activity.req.packageValue);
        assertEquals("C380BEC2BFD727A4B6845133519F3AD6", activity.req.sign);
        // The Robolectric device has no WeChat client, so this toast shows. The request fields
        // asserted above are filled even so.
        assertEquals("微信客户端未安装，请安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // The removed text includes the sign pair's leading comma, so the JSON stays valid and the
        // link is still claimed. req.sign then reads null, not the signature from the first link.
        assertTrue(openPayLink(ORDER.replace(",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"", "")));
        assertNull(activity.req.sign);

        // A blank noncestr is not rejected at the link level: the link is still claimed, but the
        // server-error toast shows instead.
        assertTrue(openPayLink(ORDER.replace("5K8264ILTKCH16CQ", "")));
        assertEquals("服务器返回信息出错了，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatAnswerReachesThePageAndClosesTheEntry() {
        launch();
        // The two arrays are read in step: errCode 0 expects the success toast, -2 the cancelled
        // toast and -1 the failed toast.
        int[] codes = {0, -2, -1};
        String[] toasts = {"支付成功", "支付已取消", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            // A fresh entry activity is built for each code, since each one is expected to finish
            // after its answer.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            // Runs the work posted to the main looper, so the page load and the toast exist before
            // the asserts. For example, errCode -2 must produce javascript:weixinResult('-2');.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:weixinResult('" + codes[i] + "');", lastLoaded());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void alipayPayAddressIsTakenByTheSdk() throws Exception {
        launch();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An ordinary shop page returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.example.com/wap/cart.html"));

        // The count taken here proves that a failed Alipay order loads nothing into the page.
        int before = loaded().size();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://mclient.alipay.com/home/exterfaceAssign.htm"
                + "?service=alipay.wap.create.direct.pay.by.user&out_trade_no=1001&total_fee=0.01"));
        // Alipay cannot be reached here: the SDK answers the callback with 4000 (order failed)
        for (int i = 0; i < 100 && !logged(" resultCode===4000"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged(" resultCode===4000"));
        // Lets any main-thread work posted by the callback run before the test checks that nothing
        // was loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, loaded().size());
    }

    /**
     * Matches the whole message exactly under the "BiGuiYuan" tag, so the leading space in "
     * resultCode===4000" matters.
     */
    private static boolean logged(String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BiGuiYuan");
        return logs.stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void alipayCallbackLoadsReturnAddressAndGoesBackOnCancel() throws Exception {
        launch();
        // The two history entries give the WebView a page to go back to when the cancel answer
        // arrives.
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/wap/cart.html");
        shadowOf(webView).pushEntryToHistory("https://mclient.alipay.com/home/exterfaceAssign.htm");

        // The H5PayCallback that shouldOverrideUrlLoading hands the SDK; the test plays Alipay's part:
        // the user left the cashier, which answers 6001 with the shop's return address.
        Constructor<?> make = Class.forName(MainActivity.class.getName() + "$GameWebViewClient$1").getDeclaredConstructors()[0];
        // The anonymous class's constructor is not public, so reflection must open it before
        // newInstance.
        make.setAccessible(true);
        H5PayCallback callback = (H5PayCallback) make.newInstance(shadowOf(webView).getWebViewClient(), webView);
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode("6001");
        result.setReturnUrl("https://shop.example.com/wap/order.html");
        callback.onPayResult(result);

        assertTrue(loaded().contains("https://shop.example.com/wap/order.html"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Exactly one goBack is expected: the cashier entry is left once, and the return address
        // is still loaded.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
