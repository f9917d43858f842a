package com.alvotia.internal;

public abstract class KeyNames3 {
  public static final String fieldA;

  public static final String fieldB;

  public static final String fieldC;

  public static final String fieldD;

  public static final String fieldE;

  public static final String fieldF;

  public static final String fieldG;

  public static final String fieldH;

  public static final String fieldI;
  static {
    fieldA = CryptoUtil.openDecoded(new byte[] {});
    fieldB = CryptoUtil.openDecoded(new byte[] {});
    fieldC = CryptoUtil.openDecoded(new byte[] {});
    fieldD = CryptoUtil.openDecoded(new byte[] {});
    fieldE = CryptoUtil.openDecoded(new byte[] {});
    fieldF = CryptoUtil.openDecoded(new byte[] {});
    fieldG = CryptoUtil.openDecoded(new byte[] {});
    fieldH = CryptoUtil.openDecoded(new byte[] {});
    fieldI = CryptoUtil.openDecoded(new byte[] {});
  }
}
