package com.alvotia.internal;

public final class NoOpObject extends ByteTypedBase {
  public static final NoOpObject INSTANCE = new NoOpObject();

  public NoOpObject() {
    super(0);
  }
}
