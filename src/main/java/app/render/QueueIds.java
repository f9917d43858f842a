package app.render;

// Resource id of the banner queue.
public final class QueueIds {
  /**
   * This single id is static and non-final, so any reassignment is seen by every later reader.
   */
  public static int bannerQueue = 2131886085;
}
