package com.alvotia.internal;

public abstract class KeyConstants2 {

  public static final String KEY_PRIMARY = StringDecoder.decode(new byte[]{});
  public static final String KEY_SECONDARY = StringDecoder.decode(new byte[]{});
}
