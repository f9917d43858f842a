package com.alvotia.internal;

public final class EmptyEvent extends NamedDescriptor {
  public static final EmptyEvent INSTANCE = new EmptyEvent();

  public EmptyEvent() {
    super((String) StringTable.EMPTY_NAME.getValue(), "");
  }
}
