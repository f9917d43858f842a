package com.alvotia.internal;

public abstract class StringConstants6 {
  public static final String keyName;

  public static final String valueName;

  public static final String typeName;
  static {
    keyName = CryptoUtil.openDecoded(new byte[] {});
    valueName = CryptoUtil.openDecoded(new byte[] {});
    typeName = CryptoUtil.openDecoded(new byte[] {});
  }

}
