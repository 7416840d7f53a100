/*
 * Receives the result that the WeChat SDK delivers after a payment. onCreate and onNewIntent each
 * hand the launching intent to an IWXAPI built with MainActivity.sWeiXinAppId, and the SDK then
 * calls back onReq or onResp. onResp first posts the raw error code as a WXPayEvent on the default
 * EventBus. Then, for pay responses only, it shows a toast chosen by the code and closes the
 * activity.
 */
package com.Dalvonex.ecstore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltevio.ecstore.MainActivity;
import com.eltevio.event.WXPayEvent;
import com.eltevio.utils.MyDebug;
import com.eltevio.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent depends on it already being set.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDebug.print("微信支付回调数据onCreate=");
        Log.i("微信支付回调","微信支付回调数据onCreate");

        api = WXAPIFactory.createWXAPI(this, MainActivity.sWeiXinAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newer one rather
        // than the first launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        Log.i("微信支付回调","onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        MyDebug.print("微信支付回调数据baseReq="+baseReq);
        Log.i("微信支付回调","微信支付回调数据baseReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("微信支付回调","succ");

        MyDebug.print("微信支付回调数据errCode="+resp.errCode);
        MyDebug.print("微信支付回调数据getType="+resp.getType());

        // Posted before the type check, so subscribers receive a code for every response type, not
        // only payments.
        EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        // Responses of any other type show no toast and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            MyDebug.print("微信支付回调数据="+code);
            // default sits between the cases but only matches codes not listed, so ERR_USER_CANCEL
            // still reaches its own case below.
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast("支付成功");
                    finish();
                    break;
                default:
                    ToastUtils.showToast("支付失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast("支付已取消");
                    finish();
                    break;
            }

        }
    }
}
