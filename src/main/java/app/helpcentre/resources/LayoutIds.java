/*
 * Holds two mutable static int identifiers keyed by layout name.
 */
package app.helpcentre.resources;

public final class LayoutIds {

  public static int activity_article_viewer = 2131558428;

  public static int activity_faq_article_list = 2131558430;
}
