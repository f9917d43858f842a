/*
 * Holds the single int value for orders_label_num_items in a public, non-final static field.
 */
package app.resources.orders;

public final class OrdersLabelStrings {
    public static int orders_label_num_items = 2131886105;
}
