/*
 * Public status, message and LoginBean payload, with no methods or checks.
 */
package com.qualemex.sport.bean;

/**
 * 描述：facebook登录 有邮箱状态
 */
public class FaceBookLoginHaveEmailBean {

    public int status;
    public String msg;
    public LoginBean data;
}
