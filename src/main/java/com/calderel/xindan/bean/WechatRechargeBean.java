package com.calderel.xindan.bean;

import java.io.Serializable;

/**
 * WeChat recharge prepay reply; data has the same fields as WXPayBean's.
 */
public class WechatRechargeBean implements Serializable {

    public int code;
    public String message;
    /**
     * This is WXPayBean's class, so changing that class changes how this reply is parsed.
     */
    public WXPayBean.DataBean data;

}
