/*
 * Holds four string constants, each decoded by CryptoUtil.openDecoded during class initialization,
 * before any field is first read.
 */
package com.alvotia.internal;

public abstract class TagNames {
   public static final String PrefixAutoInjected = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdAutoInjectedDoubleCheck = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdAutoInjectedPortrait = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId7aRTPPubAppId = CryptoUtil.openDecoded(new byte[]{});
}
