/*
 * Offers one eagerly created shared instance. Its token() reads no state and always gives the same
 * result.
 */
package com.fenrilio.helper.init;

/**
 * 描述：本构建没有初始化令牌，token() 为 null（SignatureVerifier 的令牌校验不会通过）
 */
public class InitHolder {

    public static final InitHolder instance = new InitHolder();

    public String token() {
        return null;
    }
}
