/*
 * Maps layout names to numeric resource identifiers through public static int fields, with no
 * methods and no state beyond those fields. Values rise strictly in declaration order, from
 * 2131558433 to 2131558854, so no two fields share a number. The fields are not final, so they are
 * not compile-time constants. Callers read the current value at run time, any assignment is seen
 * by every later reader, and the fields cannot serve as switch case labels or annotation
 * arguments.
 */
package app.resources4;

/** Resource identifiers for layouts. */
public final class LayoutResources {
    /**
     * The only activity layout in the table; every other entry is prefixed fragment_, include_,
     * item_, layout_ or view_.
     */
    public static int activity_global_menu = 2131558433;
    public static int fragment_all_categories = 2131558499;
    public static int fragment_bag_fee_info = 2131558500;
    public static int fragment_basket_notes = 2131558501;
    public static int fragment_basket_substitutions = 2131558502;
    public static int fragment_branded_items = 2131558503;
    public static int fragment_cashback_details = 2131558504;
    public static int fragment_cross_sell_bottomsheet = 2131558506;
    public static int fragment_delivery_fee_info = 2131558507;
    public static int fragment_deposit_info = 2131558508;
    public static int fragment_fees_and_charges = 2131558509;
    public static int fragment_group_ordering_error = 2131558510;
    public static int fragment_menu_alcohol_license = 2131558511;
    public static int fragment_menu_category = 2131558512;
    public static int fragment_menu_landing_page = 2131558513;
    public static int fragment_menu_search = 2131558514;
    public static int fragment_offers_details = 2131558515;
    public static int fragment_restaurant_offer_info = 2131558516;
    public static int fragment_service_fee_info = 2131558517;
    public static int fragment_small_order_fee_info = 2131558518;
    public static int fragment_why_choose_drone = 2131558520;
    /**
     * Entries prefixed include_ form their own numeric run, 2131558538 to 2131558545, between the
     * fragment and item entries.
     */
    public static int include_allergens = 2131558538;
    public static int include_calorie_intake = 2131558539;
    public static int include_landing_page_category_bar = 2131558541;
    public static int include_landing_page_header_image = 2131558542;
    public static int include_landing_page_header_info = 2131558543;
    public static int include_more_info = 2131558544;
    public static int include_quantity_stepper = 2131558545;
    public static int item_category_horizontal = 2131558548;
    public static int item_category_placeholder = 2131558549;
    public static int item_deal_variation_carousel = 2131558550;
    public static int item_deal_variation_header_card = 2131558551;
    public static int item_delivery_fee_band = 2131558552;
    public static int item_dish_showcase = 2131558553;
    public static int item_dish_showcase_container = 2131558554;
    public static int item_dish_showcase_placeholder = 2131558555;
    /**
     * Several item layouts come as a plain and an auto aspect ratio pair with separate
     * identifiers, for example item_dish_showcase 2131558553 and this entry 2131558556; picking
     * one never selects the other.
     */
    public static int item_dish_showcase_with_auto_aspect_ratio = 2131558556;
    public static int item_global_product = 2131558557;
    public static int item_global_product_placeholder = 2131558558;
    public static int item_grocery_product_grid = 2131558559;
    public static int item_grocery_product_grid_with_auto_aspect_ratio = 2131558560;
    public static int item_grocery_product_list = 2131558561;
    public static int item_grocery_product_list_with_auto_aspect_ratio = 2131558562;
    public static int item_ignore = 2131558563;
    public static int item_image_category = 2131558564;
    public static int item_image_category_with_auto_aspect_ratio = 2131558565;
    public static int item_label = 2131558566;
    public static int item_landing_page_header = 2131558567;
    public static int item_menu_grid_search_placeholder = 2131558568;
    public static int item_menu_search_placeholder = 2131558569;
    public static int item_pharmacy_license_card = 2131558570;
    public static int item_restaurant_note = 2131558571;
    public static int item_restaurant_notice_card = 2131558572;
    public static int item_selector_header = 2131558573;
    /**
     * This variant is named item_selector_header_auto_aspect_ratio, without the with_ its siblings
     * carry, so a name built by appending _with_auto_aspect_ratio to item_selector_header does not
     * reach 2131558574.
     */
    public static int item_selector_header_auto_aspect_ratio = 2131558574;
    public static int item_selector_missing_item_reminder = 2131558575;
    public static int item_selector_modifier_header = 2131558576;
    public static int item_selector_modifier_or_variation_multiple = 2131558577;
    public static int item_selector_modifier_or_variation_multiple_with_auto_aspect_ratio = 2131558578;
    public static int item_selector_modifier_single = 2131558579;
    public static int item_selector_product_details = 2131558580;
    public static int item_selector_single_free_item_header = 2131558581;
    public static int item_selector_single_free_item_header_with_auto_aspect_ratio = 2131558582;
    public static int item_selector_variation = 2131558583;
    public static int item_selector_variation_header = 2131558584;
    /**
     * The header and view layouts are consecutive, 2131558594 and 2131558595, and are distinct
     * from the fee band item layout 2131558552 and the fragment_delivery_fee_info layout
     * 2131558507.
     */
    public static int layout_delivery_fees_info_header = 2131558594;
    public static int layout_delivery_fees_info_view = 2131558595;
    public static int layout_item_selector = 2131558596;
    public static int layout_item_selector_buttons = 2131558597;
    public static int layout_item_selector_compose_toolbar = 2131558598;
    /**
     * Empty and error search states are separate layouts, 2131558599 and 2131558600, and are
     * different numbers from the emptySearchContainer and errorSearchContainer view identifiers in
     * ViewIds.
     */
    public static int layout_search_empty_state = 2131558599;
    public static int layout_search_error_state = 2131558600;
    public static int layout_stadium_maps_dialog_view = 2131558601;
    /**
     * Last and largest value in the table, 2131558854, well above the layout_ run that ends at
     * 2131558601.
     */
    public static int view_mcdonalds_reminder_contamination = 2131558854;
}
