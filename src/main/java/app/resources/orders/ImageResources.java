/*
 * Holds int values for order screen images, brand backgrounds and a placeholder in public static,
 * non-final fields, rising with name order.
 */
package app.resources.orders;

public final class ImageResources {
    public static int background_brand_greggs_lightning = 2131231208;
    public static int background_brand_kfc = 2131231209;
    public static int cuisine_filter_placeholder_orange = 2131231312;
    public static int ic_content_pull_tab = 2131231355;
    public static int ic_order_status_upcoming_step = 2131231433;
    /**
     * The last four fields are consecutive, from 2131233539 to 2131233542, because order_ sorts
     * before orders.
     */
    public static int order_bg_illustration_status_background = 2131233539;
    public static int order_bg_illustration_status_background_stars = 2131233540;
    public static int order_pin_background = 2131233541;
    public static int orders_all = 2131233542;
}
