/*
 * Holds four integer resource identifiers, consecutive from 2131427387 to 2131427390, as static
 * ints that stay reassignable at run time.
 */
package app.resources4;

/** Resource identifiers for integers. */
public final class IntegerResources {
    public static int menu_category_product_column_count = 2131427387;
    public static int menu_landing_category_column_count = 2131427388;
    public static int menu_landing_image_category_column_count = 2131427389;
    public static int menu_landing_image_category_column_count_tablet = 2131427390;
}
