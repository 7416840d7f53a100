package com.eltevio.event;

/**
 * 微信支付回调Event
 */
public class WXPayEvent {

    /**
     * 0: 支付成功
     * -2: 支付取消
     * 其他: 支付失败
     */
    public int code;

    /**
     * Carries BaseResp.errCode unchanged, whatever the response type.
     */
    public WXPayEvent(int code) {
        this.code = code;
    }
}
