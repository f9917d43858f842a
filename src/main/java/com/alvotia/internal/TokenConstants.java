/*
 * One string constant, produced once by CryptoUtil.openDecoded when the class loads.
 */
package com.alvotia.internal;

public abstract class TokenConstants
{
    public static final String tokenKey;
    
    static {
        tokenKey = CryptoUtil.openDecoded(new byte[]{});
    }
}
