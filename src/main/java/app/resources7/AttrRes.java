/*
 * Maps attribute names to int identifiers through public static fields that other code reads by
 * name. The fields are not final, so any code can reassign them at runtime.
 */
package app.resources7;

public final class AttrRes {
  public static int alpha = 2130968637;
  
  /**
   * Values rise with alphabetical name order. After font at 2130969199 one value is skipped, and
   * fontProviderAuthority 2130969201 through fontWeight 2130969211 are consecutive.
   */
  public static int font = 2130969199;
  
  public static int fontProviderAuthority = 2130969201;
  
  public static int fontProviderCerts = 2130969202;
  
  public static int fontProviderFallbackQuery = 2130969203;
  
  public static int fontProviderFetchStrategy = 2130969204;
  
  public static int fontProviderFetchTimeout = 2130969205;
  
  public static int fontProviderPackage = 2130969206;
  
  public static int fontProviderQuery = 2130969207;
  
  public static int fontProviderSystemFontFamily = 2130969208;
  
  public static int fontStyle = 2130969209;
  
  public static int fontVariationSettings = 2130969210;
  
  public static int fontWeight = 2130969211;
  
  public static int lStar = 2130969599;
  
  public static int nestedScrollViewStyle = 2130969909;
  
  public static int queryPatterns = 2130970000;
  
  public static int shortcutMatchRequired = 2130970473;
  
  public static int ttcIndex = 2130970763;
}
