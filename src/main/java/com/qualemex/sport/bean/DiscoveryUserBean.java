package com.qualemex.sport.bean;

/**
 * queryUserInfo.do 的返回；调用方只把它交给 RequestListener，不读取任何字段
 */
public class DiscoveryUserBean {

}
