/*
 * Holds eleven string constants, each decoded once by CryptoUtil.openDecoded when the class first
 * loads. Because they are static final fields computed at runtime, they are not compile-time
 * constants, so they cannot serve as switch case labels, and the decode cost is paid on first use
 * of the class.
 */
package com.alvotia.internal;

public abstract class ResponseFieldNames {
   public static final String resId2cache = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2cacheControl = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2entry = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2user = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2views = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2value = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2android = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2pinner = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2whitelistedCertificates = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2pins = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2hostname = CryptoUtil.openDecoded(new byte[]{});
}
