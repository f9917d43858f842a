/*
 * Thirteen int fields, one per two-letter suffix, declared in alphabetical suffix order with
 * values rising by one from 2132021163 to 2132021175 (2132021175 - 2132021163 + 1 = 13).
 */
package app.splash.resources;

public final class SplashAnimationResources {
  public static int splash_anim_be = 2132021163;

  public static int splash_anim_bg = 2132021164;

  public static int splash_anim_ca = 2132021165;

  public static int splash_anim_ch = 2132021166;

  public static int splash_anim_de = 2132021167;

  public static int splash_anim_dk = 2132021168;

  public static int splash_anim_en = 2132021169;

  public static int splash_anim_es = 2132021170;

  public static int splash_anim_it = 2132021171;

  public static int splash_anim_lu = 2132021172;

  public static int splash_anim_nl = 2132021173;

  public static int splash_anim_pl = 2132021174;

  /**
   * Last in the order, at offset 12 from splash_anim_be.
   */
  public static int splash_anim_sk = 2132021175;
}
