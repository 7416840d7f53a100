/*
 * Holds the shared response fields that AdvImageResult and GuideImageResult extend.
 */
package com.eltevio.model;

/**
 * Result类
 */
public class Result {
    public String resultCode;
    public String error;
    public String resultMsg;
}
