package com.alvotia.internal;

public abstract class KeyConstants2 {

  public static final String KEY_PRIMARY = CryptoUtil.openDecoded(new byte[]{});
  public static final String KEY_SECONDARY = CryptoUtil.openDecoded(new byte[]{});
}
