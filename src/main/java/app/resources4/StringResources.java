/*
 * Holds four string resource identifiers, 2131886086 to 2131886092, as reassignable static ints
 * rather than compile-time constants.
 */
package app.resources4;

/** Resource identifiers for strings. */
public final class StringResources {
    public static int category_items_count = 2131886086;

    public static int group_ordering_basket_order_info_subtitle = 2131886089;

    public static int group_ordering_receipt_multiple_sub_items_description = 2131886090;

    public static int item_selector_max_redemptions = 2131886092;
}
