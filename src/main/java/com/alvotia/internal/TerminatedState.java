package com.alvotia.internal;

public final class TerminatedState extends NamedType {
  public static final TerminatedState INSTANCE = new TerminatedState();

  public TerminatedState() {
    super("Terminated");
  }
}
