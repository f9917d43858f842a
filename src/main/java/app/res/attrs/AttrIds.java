/*
 * Holds integer resource identifiers for attributes used by coordinator layouts, anchored layout
 * behaviour, and font loading and styling. The fields are public static but not final, so each
 * value can be reassigned at runtime, and every reader sees the current assignment rather than a
 * constant inlined at compile time.
 */
package app.res.attrs;

public final class AttrIds {
  public static int alpha = 2130968637;

  public static int coordinatorLayoutStyle = 2130968980;

  public static int font = 2130969199;

  public static int fontProviderAuthority = 2130969201;

  public static int fontProviderCerts = 2130969202;

  public static int fontProviderFetchStrategy = 2130969204;

  public static int fontProviderFetchTimeout = 2130969205;

  public static int fontProviderPackage = 2130969206;

  public static int fontProviderQuery = 2130969207;

  public static int fontStyle = 2130969209;

  public static int fontVariationSettings = 2130969210;

  public static int fontWeight = 2130969211;

  public static int keylines = 2130969598;

  public static int layout_anchor = 2130969616;

  public static int layout_anchorGravity = 2130969617;

  public static int layout_behavior = 2130969618;

  public static int layout_dodgeInsetEdges = 2130969667;

  public static int layout_insetEdge = 2130969680;

  public static int layout_keyline = 2130969681;

  public static int statusBarBackground = 2130970547;

  public static int ttcIndex = 2130970763;
}
