package com.fenrilio.helper.http;

/**
 * 描述：请求回调，在主线程执行
 */
public class AsyCallBack<T> {

    /**
     * parser 返回非 null 时调用
     */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /**
     * 每次请求结束都会调用（成功、失败、网络异常）
     */
    public void onEnd(String toast, int type) throws Exception {
    }
}
