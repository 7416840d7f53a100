/*
 * Holds a push message's type and URL as two public strings, with no logic.
 */
package com.eltevio.model.push;

/**
 * 推送消息 bean
 */
public class PushMsg {

    public String msgType;
    public String url;

}
