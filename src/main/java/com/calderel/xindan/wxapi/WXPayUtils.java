/*
 * Sends a WeChat Pay request through the OpenSDK. WXPayBuilder collects the pay fields and build()
 * wraps them in a WXPayUtils. toWXPayNotSign then copies those fields into a PayReq and hands it
 * to WeChat. No signing happens here: the sign value is sent exactly as set on the builder.
 */
package com.calderel.xindan.wxapi;

import android.content.Context;

import com.calderel.xindan.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat Pay request signed by the server. Built with WXPayBuilder.
 */
public class WXPayUtils {

    /**
     * Holds the builder itself, so setters called on it after build() still change what gets sent.
     */
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Opens WeChat to pay; nothing is sent when WeChat is not installed.
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The appId argument only creates and registers the API object. The request carries
        // builder.appId, so the two are set separately.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            Utils.myToast(context, "您还未安装微信客户端");
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        // Any field left unset on the builder stays null in the request.
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        api.sendReq(req);
    }

    /**
     * A fluent setter chain; call build() once every field from the server response is set.
     */
    public static class WXPayBuilder {
        private String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
