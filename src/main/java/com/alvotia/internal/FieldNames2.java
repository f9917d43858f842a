/*
 * Holds five string constants, each decoded once by CryptoUtil.openDecoded when the class is first
 * used.
 */
package com.alvotia.internal;

public abstract class FieldNames2 {
   public static final String resIdLabel = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdScope = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdState = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdType = CryptoUtil.openDecoded(new byte[]{});
   public static final String resIdOwner = CryptoUtil.openDecoded(new byte[]{});
}
