/*
 * Holds two string constants, decoded by CryptoUtil.openDecoded at class load.
 */
package com.alvotia.internal;

public abstract class HeaderNames {
   public static final String resIdLogLaunchMethod = CryptoUtil.openDecoded(new byte[]{});
   public static final String resConfigH264VideoHeight = CryptoUtil.openDecoded(new byte[]{});
}
