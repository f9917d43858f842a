/*
 * Holds three string constants, each produced once at class load by CryptoUtil.openDecoded from a
 * byte array.
 */
package com.alvotia.internal;

public abstract class ApiKeyNames {
   public static final String apiKeyHeaderName = CryptoUtil.openDecoded(new byte[]{});
   public static final String appNameHeaderInformation = CryptoUtil.openDecoded(new byte[]{});
   public static final String headRequestTokenRetry = CryptoUtil.openDecoded(new byte[]{});
}
