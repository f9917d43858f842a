/*
 * Holds four mutable static integer identifiers that other code reads; the constructor does
 * nothing.
 */
package app.resources6;

public final class SharedStringIds {
  public static int plus_shared_contact_us = 2132020522;

  public static int plus_shared_something_went_wrong = 2132020523;

  public static int plus_shared_something_went_wrong_contact_us = 2132020524;

  public static int plus_shared_with = 2132020525;

  public SharedStringIds() {
  }
}
