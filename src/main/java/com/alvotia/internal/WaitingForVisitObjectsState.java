package com.alvotia.internal;

/**
 * Shared instance carrying the name WaitingForVisitObjects.
 */
public final class WaitingForVisitObjectsState extends NamedType {
   public static final WaitingForVisitObjectsState INSTANCE = new WaitingForVisitObjectsState();

   public WaitingForVisitObjectsState() {
      super("WaitingForVisitObjects");
   }
}
