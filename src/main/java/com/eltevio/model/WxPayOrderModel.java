/*
 * A response wrapper holding a status, a message and the payment data.
 */
package com.eltevio.model;

/**
 * 微信支付订单号
 */
public class WxPayOrderModel {
    public String status;
    public String msg;
    public WxPayOrderDataBean data;

}
