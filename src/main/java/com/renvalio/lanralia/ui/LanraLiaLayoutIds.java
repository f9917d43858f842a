/*
 * Holds one non-final static int id for the activity_lanralia layout.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaLayoutIds {
  public static int activity_lanralia = 2131558435;
}
