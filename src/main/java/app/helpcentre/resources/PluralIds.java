/*
 * One mutable static int, read directly by its field name.
 */
package app.helpcentre.resources;

public final class PluralIds {

  public static int help_form_order_item_count = 2131886091;
}
