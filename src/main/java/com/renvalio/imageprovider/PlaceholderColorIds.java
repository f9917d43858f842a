/*
 * Non-final static int ids for the placeholder pattern's background and secondary colors.
 */
package com.renvalio.imageprovider;

public final class PlaceholderColorIds {
  public static int placeholder_pattern_bg_color = 2131100719;

  public static int placeholder_pattern_secondary_color = 2131100720;
}
