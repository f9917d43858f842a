/*
 * Four mutable static ints, read by field name, rising in declaration order.
 */
package app.helpcentre.resources;

public final class ViewIds {

  public static int article_content = 2131361960;

  public static int article_section_fragment = 2131361961;

  public static int article_viewer_fragment = 2131361962;

  public static int composeAppBar = 2131362223;
}
