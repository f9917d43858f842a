package com.alvotia.internal;

public final class SingletonOne extends BaseIndexed {
  public static final SingletonOne INSTANCE = new SingletonOne();

  public SingletonOne() {
    super(1);
  }
}
