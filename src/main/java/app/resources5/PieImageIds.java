/*
 * Gathers the Android drawable resource ids of the Pie image set into public static int fields, so
 * other code can read an id by a plain field name instead of going through R.drawable. There are
 * no methods. Each field has its own initialiser that reads the matching R.drawable entry, and
 * Java runs all of them once, in declaration order, the first time any field of the class is read
 * or assigned. No initialiser reads another field of this class, so the order of declarations
 * never changes any value. After initialisation the fields are process-wide shared state, and
 * callers pass the values to any Android API that takes a drawable resource id.
 */
package app.resources5;

import app.resources5.R;

/** Drawable resource ids for the Pie images. */
public final class PieImageIds {

    /**
     * Each field copies one id from R.drawable, and R is the class in this same package (the
     * import names it so the build generates it). The copy is taken when this class is first initialised. The
     * fields are static but not final, so they are not constant expressions: they cannot serve as
     * switch case labels or annotation values, and any code may reassign one for every later
     * reader. Each field name equals its drawable name, so renaming or removing a drawable breaks
     * compilation here. Android assigns resource ids at build time and they can differ between
     * builds, so hold these values only in memory and never persist them.
     */
    public static int img_pie_acceptance_rate_large=R.drawable.img_pie_acceptance_rate_large;
    /**
     * This small id and img_pie_brirotix_account_credit further down are separate drawables with
     * separate ids. Sharing the words account_credit links nothing at runtime, so swapping or
     * removing one drawable leaves the other field's value as it was.
     */
    public static int img_pie_account_credit_small=R.drawable.img_pie_account_credit_small;
    /**
     * Reading these fields after initialisation needs no lock. They are not volatile, though, so a
     * value reassigned on one thread is not guaranteed to be visible to another thread without
     * synchronisation. A write to an int is atomic, so a reader sees either the old id or the new
     * one, never a mix of the two.
     */
    public static int img_pie_add_card_to_wallet_large=R.drawable.img_pie_add_card_to_wallet_large;
    /**
     * The JVM runs the class initialiser once and makes other threads that touch the class wait
     * until it finishes, so every reader first sees the values copied from R.drawable. If anything
     * thrown while reading R.drawable escapes that step, the class is left in an erroneous state,
     * and each later access to any field here fails with NoClassDefFoundError.
     */
    public static int img_pie_add_logo_small=R.drawable.img_pie_add_logo_small;
    public static int img_pie_age_verification_large=R.drawable.img_pie_age_verification_large;
    public static int img_pie_alcohol_large=R.drawable.img_pie_alcohol_large;
    /**
     * Numbered names put the number before the size suffix. Announcement 1 comes in both sizes
     * here, while announcement 2 is declared only as large. Code that picks a field by name,
     * number and size has to keep to the combinations declared here, because referencing an
     * undeclared name fails to compile rather than yielding a default id.
     */
    public static int img_pie_announcement_1_large=R.drawable.img_pie_announcement_1_large;
    public static int img_pie_announcement_1_small=R.drawable.img_pie_announcement_1_small;
    public static int img_pie_announcement_2_large=R.drawable.img_pie_announcement_2_large;
    public static int img_pie_app_down_1_large=R.drawable.img_pie_app_down_1_large;
    public static int img_pie_app_down_1_small=R.drawable.img_pie_app_down_1_small;
    public static int img_pie_app_down_2_large=R.drawable.img_pie_app_down_2_large;
    /**
     * This name ends in neither _large nor _small, so a rule that forms a field name from a stem
     * plus a size suffix never reaches it; it has to be read by its full name.
     */
    public static int img_pie_app_updates=R.drawable.img_pie_app_updates;
    public static int img_pie_asap_order_small=R.drawable.img_pie_asap_order_small;
    public static int img_pie_awaiting_order_confirmation_1_small=R.drawable.img_pie_awaiting_order_confirmation_1_small;
    public static int img_pie_awaiting_order_confirmation_2_small=R.drawable.img_pie_awaiting_order_confirmation_2_small;
    public static int img_pie_back_soon_1_small=R.drawable.img_pie_back_soon_1_small;
    public static int img_pie_bag_fees_1_large=R.drawable.img_pie_bag_fees_1_large;
    public static int img_pie_bank_details_large=R.drawable.img_pie_bank_details_large;
    public static int img_pie_budget_small=R.drawable.img_pie_budget_small;
    public static int img_pie_camera_small=R.drawable.img_pie_camera_small;
    public static int img_pie_cancel_payment_small=R.drawable.img_pie_cancel_payment_small;
    public static int img_pie_cancelled_order_1_small=R.drawable.img_pie_cancelled_order_1_small;
    public static int img_pie_cancelled_order_2_small=R.drawable.img_pie_cancelled_order_2_small;
    public static int img_pie_cancelled_small=R.drawable.img_pie_cancelled_small;
    public static int img_pie_card_available_large=R.drawable.img_pie_card_available_large;
    public static int img_pie_card_error_large=R.drawable.img_pie_card_error_large;
    public static int img_pie_cashier_at_checkout_large=R.drawable.img_pie_cashier_at_checkout_large;
    /**
     * The celebrate large fields carry the numbers 1, 2, 3, 4, 6 and 7, and small exists only for
     * 1. The numbers are part of the drawable names, not indexes, so a loop over a counter cannot
     * produce these names. An array meant to cycle through them has to list each field by hand.
     */
    public static int img_pie_celebrate_1_large=R.drawable.img_pie_celebrate_1_large;
    public static int img_pie_celebrate_1_small=R.drawable.img_pie_celebrate_1_small;
    public static int img_pie_celebrate_2_large=R.drawable.img_pie_celebrate_2_large;
    public static int img_pie_celebrate_3_large=R.drawable.img_pie_celebrate_3_large;
    public static int img_pie_celebrate_4_large=R.drawable.img_pie_celebrate_4_large;
    public static int img_pie_celebrate_6_large=R.drawable.img_pie_celebrate_6_large;
    public static int img_pie_celebrate_7_large=R.drawable.img_pie_celebrate_7_large;
    public static int img_pie_challenge_1_large=R.drawable.img_pie_challenge_1_large;
    public static int img_pie_challenge_1_small=R.drawable.img_pie_challenge_1_small;
    public static int img_pie_challenge_2_large=R.drawable.img_pie_challenge_2_large;
    public static int img_pie_challenge_2_small=R.drawable.img_pie_challenge_2_small;
    public static int img_pie_charge_budget_small=R.drawable.img_pie_charge_budget_small;
    public static int img_pie_cheers_small=R.drawable.img_pie_cheers_small;
    public static int img_pie_chef_chopping_1_small=R.drawable.img_pie_chef_chopping_1_small;
    public static int img_pie_chef_cooking_1_large=R.drawable.img_pie_chef_cooking_1_large;
    public static int img_pie_chef_cooking_meal_1_small=R.drawable.img_pie_chef_cooking_meal_1_small;
    public static int img_pie_chef_getting_order_1_small=R.drawable.img_pie_chef_getting_order_1_small;
    public static int img_pie_chef_getting_order_2_small=R.drawable.img_pie_chef_getting_order_2_small;
    /**
     * A b after the number marks a further variant with its own id. For chef_holding_bags the
     * small forms are 1, 1b, 2 and 2b, and the large forms are 1, 2 and 3. For a given number,
     * asking for the other size or for a b form works only where that exact name is declared here.
     */
    public static int img_pie_chef_holding_bags_1_large=R.drawable.img_pie_chef_holding_bags_1_large;
    public static int img_pie_chef_holding_bags_1_small=R.drawable.img_pie_chef_holding_bags_1_small;
    public static int img_pie_chef_holding_bags_1b_small=R.drawable.img_pie_chef_holding_bags_1b_small;
    public static int img_pie_chef_holding_bags_2_large=R.drawable.img_pie_chef_holding_bags_2_large;
    public static int img_pie_chef_holding_bags_2_small=R.drawable.img_pie_chef_holding_bags_2_small;
    public static int img_pie_chef_holding_bags_2b_small=R.drawable.img_pie_chef_holding_bags_2b_small;
    public static int img_pie_chef_holding_bags_3_large=R.drawable.img_pie_chef_holding_bags_3_large;
    /**
     * The with_facemask fields are distinct from the plain chef_holding_bags ones with the same
     * number. For example, with_facemask_1_large and chef_holding_bags_1_large name two different
     * drawables, so they hold two different ids.
     */
    public static int img_pie_chef_holding_bags_with_facemask_1_large=R.drawable.img_pie_chef_holding_bags_with_facemask_1_large;
    public static int img_pie_chef_holding_bags_with_facemask_2_large=R.drawable.img_pie_chef_holding_bags_with_facemask_2_large;
    public static int img_pie_chef_holding_bags_with_facemask_3_large=R.drawable.img_pie_chef_holding_bags_with_facemask_3_large;
    public static int img_pie_chef_using_orderpad_1_large=R.drawable.img_pie_chef_using_orderpad_1_large;
    public static int img_pie_chef_using_orderpad_1_small=R.drawable.img_pie_chef_using_orderpad_1_small;
    public static int img_pie_chef_using_orderpad_2_large=R.drawable.img_pie_chef_using_orderpad_2_large;
    public static int img_pie_chef_using_orderpad_2_small=R.drawable.img_pie_chef_using_orderpad_2_small;
    public static int img_pie_chef_using_orderpad_3_large=R.drawable.img_pie_chef_using_orderpad_3_large;
    public static int img_pie_city_small=R.drawable.img_pie_city_small;
    public static int img_pie_clap_small=R.drawable.img_pie_clap_small;
    public static int img_pie_closed_1_large=R.drawable.img_pie_closed_1_large;
    public static int img_pie_closed_2_large=R.drawable.img_pie_closed_2_large;
    public static int img_pie_coin_1_small=R.drawable.img_pie_coin_1_small;
    public static int img_pie_coin_2_small=R.drawable.img_pie_coin_2_small;
    public static int img_pie_coin_stack_small=R.drawable.img_pie_coin_stack_small;
    public static int img_pie_collection_small=R.drawable.img_pie_collection_small;
    public static int img_pie_commission_small=R.drawable.img_pie_commission_small;
    public static int img_pie_communicate_1_large=R.drawable.img_pie_communicate_1_large;
    public static int img_pie_communicate_1_small=R.drawable.img_pie_communicate_1_small;
    public static int img_pie_communicate_2_large=R.drawable.img_pie_communicate_2_large;
    public static int img_pie_communicate_2_small=R.drawable.img_pie_communicate_2_small;
    public static int img_pie_communicate_3_large=R.drawable.img_pie_communicate_3_large;
    public static int img_pie_completion_rate_large=R.drawable.img_pie_completion_rate_large;
    public static int img_pie_compulsory_fields_small=R.drawable.img_pie_compulsory_fields_small;
    public static int img_pie_cookie_policy_large=R.drawable.img_pie_cookie_policy_large;
    public static int img_pie_courier_accident_large=R.drawable.img_pie_courier_accident_large;
    public static int img_pie_courier_not_at_start_point_large=R.drawable.img_pie_courier_not_at_start_point_large;
    public static int img_pie_courier_on_moped_1_large=R.drawable.img_pie_courier_on_moped_1_large;
    public static int img_pie_courier_on_moped_2_large=R.drawable.img_pie_courier_on_moped_2_large;
    /**
     * Eleven courier_using_app fields follow: large 1 to 5, small 1 to 3, and a b form for each of
     * the three small ones. Each reads its own R.drawable entry, so none of them is derived from
     * another.
     */
    public static int img_pie_courier_using_app_1_large=R.drawable.img_pie_courier_using_app_1_large;
    public static int img_pie_courier_using_app_1_small=R.drawable.img_pie_courier_using_app_1_small;
    public static int img_pie_courier_using_app_1b_small=R.drawable.img_pie_courier_using_app_1b_small;
    public static int img_pie_courier_using_app_2_large=R.drawable.img_pie_courier_using_app_2_large;
    public static int img_pie_courier_using_app_2_small=R.drawable.img_pie_courier_using_app_2_small;
    public static int img_pie_courier_using_app_2b_small=R.drawable.img_pie_courier_using_app_2b_small;
    public static int img_pie_courier_using_app_3_large=R.drawable.img_pie_courier_using_app_3_large;
    public static int img_pie_courier_using_app_3_small=R.drawable.img_pie_courier_using_app_3_small;
    public static int img_pie_courier_using_app_3b_small=R.drawable.img_pie_courier_using_app_3b_small;
    public static int img_pie_courier_using_app_4_large=R.drawable.img_pie_courier_using_app_4_large;
    public static int img_pie_courier_using_app_5_large=R.drawable.img_pie_courier_using_app_5_large;
    public static int img_pie_customer_food_1_large=R.drawable.img_pie_customer_food_1_large;
    public static int img_pie_customer_food_2_large=R.drawable.img_pie_customer_food_2_large;
    /**
     * The customer_getting_notification fields carry the numbers 1, 2, 4 and 5.
     * customer_notification_3_large, two lines down, is a different name, and a reference built
     * from the customer_getting_notification stem with the number 3 does not compile.
     */
    public static int img_pie_customer_getting_notification_1_large=R.drawable.img_pie_customer_getting_notification_1_large;
    public static int img_pie_customer_getting_notification_2_large=R.drawable.img_pie_customer_getting_notification_2_large;
    public static int img_pie_customer_getting_notification_4_large=R.drawable.img_pie_customer_getting_notification_4_large;
    public static int img_pie_customer_getting_notification_5_large=R.drawable.img_pie_customer_getting_notification_5_large;
    public static int img_pie_customer_notification_3_large=R.drawable.img_pie_customer_notification_3_large;
    public static int img_pie_customer_rating_large=R.drawable.img_pie_customer_rating_large;
    public static int img_pie_customer_waiting_for_food_1_large=R.drawable.img_pie_customer_waiting_for_food_1_large;
    /**
     * cvv_3 and cvv_4 are two separate ids with the digit inside the name. Choosing one from an
     * int value takes an explicit if or a lookup table: for example, 4 reads cvv_4_small and 3
     * reads cvv_3_small. Java cannot form a field name from a value without reflection.
     */
    public static int img_pie_cvv_3_small=R.drawable.img_pie_cvv_3_small;
    public static int img_pie_cvv_4_small=R.drawable.img_pie_cvv_4_small;
    public static int img_pie_delivery_area_1_large=R.drawable.img_pie_delivery_area_1_large;
    public static int img_pie_delivery_area_1_small=R.drawable.img_pie_delivery_area_1_small;
    public static int img_pie_delivery_area_2_large=R.drawable.img_pie_delivery_area_2_large;
    public static int img_pie_dine_in_large=R.drawable.img_pie_dine_in_large;
    public static int img_pie_discount_voucher_1_large=R.drawable.img_pie_discount_voucher_1_large;
    public static int img_pie_discount_voucher_2_large=R.drawable.img_pie_discount_voucher_2_large;
    public static int img_pie_do_not_cook_large=R.drawable.img_pie_do_not_cook_large;
    public static int img_pie_dob_large=R.drawable.img_pie_dob_large;
    public static int img_pie_documents_large=R.drawable.img_pie_documents_large;
    /**
     * Currency images are separate fields: dollar here, and euro, lev and pound further down, each
     * with its own id. Code that selects one by currency has to map each case to a field itself.
     * One way is a switch over the currency whose branches return the matching field.
     */
    public static int img_pie_dollar_small=R.drawable.img_pie_dollar_small;
    public static int img_pie_drone_delivery_small=R.drawable.img_pie_drone_delivery_small;
    public static int img_pie_drone_do_not_cut_small=R.drawable.img_pie_drone_do_not_cut_small;
    public static int img_pie_drone_do_not_touch_small=R.drawable.img_pie_drone_do_not_touch_small;
    public static int img_pie_drone_give_space_small=R.drawable.img_pie_drone_give_space_small;
    public static int img_pie_drone_large=R.drawable.img_pie_drone_large;
    public static int img_pie_drone_stay_inside_small=R.drawable.img_pie_drone_stay_inside_small;
    /**
     * The seven energy_rating_eu fields, a through g, have no size suffix. An array {a, b, c, d,
     * e, f, g} built from them maps index 0 to a and index 6 to g. The int values are copied into
     * the array, so a later reassignment of a field does not reach it. An index outside 0 to 6
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int img_pie_energy_rating_eu_a=R.drawable.img_pie_energy_rating_eu_a;
    public static int img_pie_energy_rating_eu_b=R.drawable.img_pie_energy_rating_eu_b;
    public static int img_pie_energy_rating_eu_c=R.drawable.img_pie_energy_rating_eu_c;
    public static int img_pie_energy_rating_eu_d=R.drawable.img_pie_energy_rating_eu_d;
    public static int img_pie_energy_rating_eu_e=R.drawable.img_pie_energy_rating_eu_e;
    public static int img_pie_energy_rating_eu_f=R.drawable.img_pie_energy_rating_eu_f;
    public static int img_pie_energy_rating_eu_g=R.drawable.img_pie_energy_rating_eu_g;
    public static int img_pie_equipment_issue_large=R.drawable.img_pie_equipment_issue_large;
    public static int img_pie_equipment_swap_large=R.drawable.img_pie_equipment_swap_large;
    /**
     * error_sorry comes in large 1 to 4 and small 1 and 2. something_went_wrong_2_large,
     * transaction_error_small and jet_sorry_3_small are unrelated names with their own ids, so
     * swapping between any of them means naming a different field.
     */
    public static int img_pie_error_sorry_1_large=R.drawable.img_pie_error_sorry_1_large;
    public static int img_pie_error_sorry_1_small=R.drawable.img_pie_error_sorry_1_small;
    public static int img_pie_error_sorry_2_large=R.drawable.img_pie_error_sorry_2_large;
    public static int img_pie_error_sorry_2_small=R.drawable.img_pie_error_sorry_2_small;
    public static int img_pie_error_sorry_3_large=R.drawable.img_pie_error_sorry_3_large;
    public static int img_pie_error_sorry_4_large=R.drawable.img_pie_error_sorry_4_large;
    public static int img_pie_euro_small=R.drawable.img_pie_euro_small;
    public static int img_pie_face_scan_1_large=R.drawable.img_pie_face_scan_1_large;
    public static int img_pie_face_scan_2_large=R.drawable.img_pie_face_scan_2_large;
    public static int img_pie_festive_celebration_large=R.drawable.img_pie_festive_celebration_large;
    public static int img_pie_festive_nutcracker_large=R.drawable.img_pie_festive_nutcracker_large;
    public static int img_pie_flustered_1_large=R.drawable.img_pie_flustered_1_large;
    public static int img_pie_flustered_1_small=R.drawable.img_pie_flustered_1_small;
    public static int img_pie_food_order_small=R.drawable.img_pie_food_order_small;
    public static int img_pie_food_photo_large=R.drawable.img_pie_food_photo_large;
    public static int img_pie_food_rating_small=R.drawable.img_pie_food_rating_small;
    public static int img_pie_food_small=R.drawable.img_pie_food_small;
    public static int img_pie_games_small=R.drawable.img_pie_games_small;
    public static int img_pie_general_break_large=R.drawable.img_pie_general_break_large;
    public static int img_pie_getting_more_orders_1_large=R.drawable.img_pie_getting_more_orders_1_large;
    public static int img_pie_gift_small=R.drawable.img_pie_gift_small;
    public static int img_pie_goodbye_large=R.drawable.img_pie_goodbye_large;
    public static int img_pie_grocery_small=R.drawable.img_pie_grocery_small;
    public static int img_pie_group_ordering_large=R.drawable.img_pie_group_ordering_large;
    public static int img_pie_halloween_pumpkin_large=R.drawable.img_pie_halloween_pumpkin_large;
    public static int img_pie_help_small=R.drawable.img_pie_help_small;
    public static int img_pie_item_refund_large=R.drawable.img_pie_item_refund_large;
    /**
     * jet_help_large carries no number, while the 2 form carries one and is the only one also
     * declared in small. jet_help and jet_help_2 are therefore separate names in each size, not
     * steps of one numbered sequence.
     */
    public static int img_pie_jet_help_2_large=R.drawable.img_pie_jet_help_2_large;
    public static int img_pie_jet_help_2_small=R.drawable.img_pie_jet_help_2_small;
    public static int img_pie_jet_help_large=R.drawable.img_pie_jet_help_large;
    public static int img_pie_jet_open_source_small=R.drawable.img_pie_jet_open_source_small;
    public static int img_pie_jet_sorry_3_small=R.drawable.img_pie_jet_sorry_3_small;
    /**
     * This small id is independent of img_pie_brirotix_lanralia, declared just below. The two
     * drawables differ in name, so the build gives them different ids, and changing one drawable's
     * file leaves the other field untouched.
     */
    public static int img_pie_lanralia_small=R.drawable.img_pie_lanralia_small;
    
	/**
	 * None of the brirotix names carries a size suffix. The free_delivery family has plain, blank,
	 * dollar, euro_1 and euro_2 forms, and each is a separate id.
	 */
	public static int img_pie_brirotix_account_credit=R.drawable.img_pie_brirotix_account_credit;
	/**
	 * The brirotix block holds twenty fields and sits between lanralia_small and letter_small. No
	 * initialiser reads another field, so the block's place in the class changes neither values
	 * nor behaviour. Like every other field, each one reads only its own R.drawable entry.
	 */
	public static int img_pie_brirotix_cashback=R.drawable.img_pie_brirotix_cashback;
	public static int img_pie_brirotix_enhanced_customer_services=R.drawable.img_pie_brirotix_enhanced_customer_services;
	public static int img_pie_brirotix_exclusive_offers_1=R.drawable.img_pie_brirotix_exclusive_offers_1;
	public static int img_pie_brirotix_exclusive_offers_2=R.drawable.img_pie_brirotix_exclusive_offers_2;
	public static int img_pie_brirotix_exclusive_partnerships=R.drawable.img_pie_brirotix_exclusive_partnerships;
	/**
	 * A caller choosing a free_delivery form by currency maps each case to a field itself. For
	 * example, dollar reads img_pie_brirotix_free_delivery_dollar, while euro has two fields,
	 * euro_1 and euro_2, and which of them to use is up to the caller. This family has no pound
	 * form, unlike the free_ set below.
	 */
	public static int img_pie_brirotix_free_delivery=R.drawable.img_pie_brirotix_free_delivery;
	public static int img_pie_brirotix_free_delivery_blank=R.drawable.img_pie_brirotix_free_delivery_blank;
	public static int img_pie_brirotix_free_delivery_dollar=R.drawable.img_pie_brirotix_free_delivery_dollar;
	public static int img_pie_brirotix_free_delivery_euro_1=R.drawable.img_pie_brirotix_free_delivery_euro_1;
	public static int img_pie_brirotix_free_delivery_euro_2=R.drawable.img_pie_brirotix_free_delivery_euro_2;
	/**
	 * The free_ fields lack the delivery word that the free_delivery_ fields carry, yet each name
	 * is its own drawable: free_euro_1 and free_delivery_euro_1 are two ids. This set also adds a
	 * pound form, and it has no plain or blank form.
	 */
	public static int img_pie_brirotix_free_dollar=R.drawable.img_pie_brirotix_free_dollar;
	public static int img_pie_brirotix_free_euro_1=R.drawable.img_pie_brirotix_free_euro_1;
	public static int img_pie_brirotix_free_euro_2=R.drawable.img_pie_brirotix_free_euro_2;
	public static int img_pie_brirotix_free_pound=R.drawable.img_pie_brirotix_free_pound;
	public static int img_pie_brirotix_lanralia=R.drawable.img_pie_brirotix_lanralia;
	/**
	 * img_pie_brirotix_points and img_pie_points_small are separate ids, as are
	 * img_pie_brirotix_voucher and img_pie_voucher_small. Each pair names two different drawables,
	 * so replacing one field with the other at a call site changes which drawable is used.
	 */
	public static int img_pie_brirotix_points=R.drawable.img_pie_brirotix_points;
	public static int img_pie_brirotix_savings=R.drawable.img_pie_brirotix_savings;
	public static int img_pie_brirotix_weldetor=R.drawable.img_pie_brirotix_weldetor;
	public static int img_pie_brirotix_voucher=R.drawable.img_pie_brirotix_voucher;
    
    /**
     * After the brirotix block the names again mostly end in _large or _small. The exceptions
     * further down are on_time_delivery_large_1 and the two pay_with_card fields, whose suffixes
     * come after the size.
     */
    public static int img_pie_letter_small=R.drawable.img_pie_letter_small;
    public static int img_pie_lev_small=R.drawable.img_pie_lev_small;
    public static int img_pie_lightbulb_small=R.drawable.img_pie_lightbulb_small;
    /**
     * locked_1 and unlocked_1 both come in large and small. They sit far apart only because the
     * list runs roughly in name order, which has no effect on their values.
     */
    public static int img_pie_locked_1_large=R.drawable.img_pie_locked_1_large;
    public static int img_pie_locked_1_small=R.drawable.img_pie_locked_1_small;
    public static int img_pie_looking_1_large=R.drawable.img_pie_looking_1_large;
    public static int img_pie_looking_1_small=R.drawable.img_pie_looking_1_small;
    public static int img_pie_looking_2_large=R.drawable.img_pie_looking_2_large;
    public static int img_pie_looking_2_small=R.drawable.img_pie_looking_2_small;
    public static int img_pie_looking_3_small=R.drawable.img_pie_looking_3_small;
    public static int img_pie_managing_reviews_large=R.drawable.img_pie_managing_reviews_large;
    public static int img_pie_megaphone_large=R.drawable.img_pie_megaphone_large;
    public static int img_pie_menu_created_small=R.drawable.img_pie_menu_created_small;
    public static int img_pie_misc_order_small=R.drawable.img_pie_misc_order_small;
    public static int img_pie_missing_item_1_large=R.drawable.img_pie_missing_item_1_large;
    public static int img_pie_missing_item_1_small=R.drawable.img_pie_missing_item_1_small;
    public static int img_pie_missing_item_1b_small=R.drawable.img_pie_missing_item_1b_small;
    public static int img_pie_missing_item_2_large=R.drawable.img_pie_missing_item_2_large;
    public static int img_pie_missing_item_3_large=R.drawable.img_pie_missing_item_3_large;
    public static int img_pie_mobile_payment_large=R.drawable.img_pie_mobile_payment_large;
    public static int img_pie_money_small=R.drawable.img_pie_money_small;
    public static int img_pie_no_orders_large=R.drawable.img_pie_no_orders_large;
    public static int img_pie_not_on_menu_large=R.drawable.img_pie_not_on_menu_large;
    public static int img_pie_not_on_menu_small=R.drawable.img_pie_not_on_menu_small;
    public static int img_pie_notification_1_small=R.drawable.img_pie_notification_1_small;
    public static int img_pie_notification_2_small=R.drawable.img_pie_notification_2_small;
    public static int img_pie_offer_small=R.drawable.img_pie_offer_small;
    public static int img_pie_offer_tag_small=R.drawable.img_pie_offer_tag_small;
    public static int img_pie_offers_1_large=R.drawable.img_pie_offers_1_large;
    public static int img_pie_offers_2_large=R.drawable.img_pie_offers_2_large;
    public static int img_pie_offers_3_large=R.drawable.img_pie_offers_3_large;
    /**
     * on_time_delivery_large and on_time_delivery_large_1 are two separate drawables. Here the
     * number follows the size suffix, so the name on_time_delivery_1_large, formed the way most
     * numbered names are, is not declared and would not compile if referenced.
     */
    public static int img_pie_on_time_delivery_large=R.drawable.img_pie_on_time_delivery_large;
    public static int img_pie_on_time_delivery_large_1=R.drawable.img_pie_on_time_delivery_large_1;
    public static int img_pie_on_time_pick_up_large=R.drawable.img_pie_on_time_pick_up_large;
    public static int img_pie_open_sign_1_large=R.drawable.img_pie_open_sign_1_large;
    public static int img_pie_order_being_cooked_large=R.drawable.img_pie_order_being_cooked_large;
    public static int img_pie_order_cancelled_large=R.drawable.img_pie_order_cancelled_large;
    public static int img_pie_order_confirmation_1_small=R.drawable.img_pie_order_confirmation_1_small;
    /**
     * The order_done names carry extra words after some numbers, as in 2_thankyou_1 and
     * 3_thankyou_2. Reaching the second or third one takes the full name, because
     * order_done_2_large and order_done_3_large are not declared.
     */
    public static int img_pie_order_done_1_large=R.drawable.img_pie_order_done_1_large;
    public static int img_pie_order_done_2_thankyou_1_large=R.drawable.img_pie_order_done_2_thankyou_1_large;
    public static int img_pie_order_done_3_thankyou_2_large=R.drawable.img_pie_order_done_3_thankyou_2_large;
    public static int img_pie_order_done_4_large=R.drawable.img_pie_order_done_4_large;
    public static int img_pie_order_history_large=R.drawable.img_pie_order_history_large;
    public static int img_pie_order_not_ready_to_cook_large=R.drawable.img_pie_order_not_ready_to_cook_large;
    public static int img_pie_order_on_its_way_1_small=R.drawable.img_pie_order_on_its_way_1_small;
    public static int img_pie_order_on_its_way_1b_small=R.drawable.img_pie_order_on_its_way_1b_small;
    public static int img_pie_order_on_its_way_2_small=R.drawable.img_pie_order_on_its_way_2_small;
    public static int img_pie_order_on_its_way_3_small=R.drawable.img_pie_order_on_its_way_3_small;
    public static int img_pie_order_time_large=R.drawable.img_pie_order_time_large;
    public static int img_pie_orderpad_adjustments_large=R.drawable.img_pie_orderpad_adjustments_large;
    public static int img_pie_orderpad_business_adjustments_large=R.drawable.img_pie_orderpad_business_adjustments_large;
    public static int img_pie_orderpad_intro_large=R.drawable.img_pie_orderpad_intro_large;
    public static int img_pie_orderpad_process_an_order_large=R.drawable.img_pie_orderpad_process_an_order_large;
    public static int img_pie_orderpad_set_up_large=R.drawable.img_pie_orderpad_set_up_large;
    public static int img_pie_orderpad_small=R.drawable.img_pie_orderpad_small;
    public static int img_pie_out_for_delivery_1_large=R.drawable.img_pie_out_for_delivery_1_large;
    public static int img_pie_out_for_delivery_2_large=R.drawable.img_pie_out_for_delivery_2_large;
    public static int img_pie_out_of_stock_large=R.drawable.img_pie_out_of_stock_large;
    public static int img_pie_partners_large=R.drawable.img_pie_partners_large;
    /**
     * The colour follows the size suffix, so the two pay_with_card fields differ only by blue or
     * yellow. Neither name ends in _small, which matters to any code that infers a size from how a
     * name ends.
     */
    public static int img_pie_pay_with_card_small_blue=R.drawable.img_pie_pay_with_card_small_blue;
    public static int img_pie_pay_with_card_small_yellow=R.drawable.img_pie_pay_with_card_small_yellow;
    public static int img_pie_pay_with_mobile_small=R.drawable.img_pie_pay_with_mobile_small;
    public static int img_pie_payment_reimbursement_large=R.drawable.img_pie_payment_reimbursement_large;
    public static int img_pie_pencil_small=R.drawable.img_pie_pencil_small;
    public static int img_pie_pending_reassignment_large=R.drawable.img_pie_pending_reassignment_large;
    public static int img_pie_performance_large=R.drawable.img_pie_performance_large;
    public static int img_pie_performance_score_small=R.drawable.img_pie_performance_score_small;
    public static int img_pie_performance_small=R.drawable.img_pie_performance_small;
    public static int img_pie_pharmacy_order_small=R.drawable.img_pie_pharmacy_order_small;
    public static int img_pie_phone_number_hidden_large=R.drawable.img_pie_phone_number_hidden_large;
    public static int img_pie_points_small=R.drawable.img_pie_points_small;
    public static int img_pie_pound_small=R.drawable.img_pie_pound_small;
    public static int img_pie_praise_small=R.drawable.img_pie_praise_small;
    /**
     * preparing_your_order is declared only in small, numbered 1 to 4. An array of these four
     * fields in number order maps index 0 to _1_small and index 3 to _4_small, so a number n from
     * 1 to 4 reads index n minus 1.
     */
    public static int img_pie_preparing_your_order_1_small=R.drawable.img_pie_preparing_your_order_1_small;
    public static int img_pie_preparing_your_order_2_small=R.drawable.img_pie_preparing_your_order_2_small;
    public static int img_pie_preparing_your_order_3_small=R.drawable.img_pie_preparing_your_order_3_small;
    public static int img_pie_preparing_your_order_4_small=R.drawable.img_pie_preparing_your_order_4_small;
    public static int img_pie_promoted_placement_1_large=R.drawable.img_pie_promoted_placement_1_large;
    public static int img_pie_promoted_placement_1_small=R.drawable.img_pie_promoted_placement_1_small;
    public static int img_pie_restaurant_business_large=R.drawable.img_pie_restaurant_business_large;
    public static int img_pie_restaurant_business_small=R.drawable.img_pie_restaurant_business_small;
    public static int img_pie_restaurant_invoices_large=R.drawable.img_pie_restaurant_invoices_large;
    public static int img_pie_restaurant_using_partner_center_large=R.drawable.img_pie_restaurant_using_partner_center_large;
    public static int img_pie_return_to_restauarant_large=R.drawable.img_pie_return_to_restauarant_large;
    public static int img_pie_robot_delivery_small=R.drawable.img_pie_robot_delivery_small;
    public static int img_pie_rocket_small=R.drawable.img_pie_rocket_small;
    public static int img_pie_save_to_favourites_large=R.drawable.img_pie_save_to_favourites_large;
    public static int img_pie_save_to_favourites_small=R.drawable.img_pie_save_to_favourites_small;
    public static int img_pie_scan_receipt_large=R.drawable.img_pie_scan_receipt_large;
    public static int img_pie_schedule_small=R.drawable.img_pie_schedule_small;
    public static int img_pie_scheduled_order_small=R.drawable.img_pie_scheduled_order_small;
    public static int img_pie_self_checkout_large=R.drawable.img_pie_self_checkout_large;
    public static int img_pie_send_thanks_large=R.drawable.img_pie_send_thanks_large;
    public static int img_pie_serving_dine_in_large=R.drawable.img_pie_serving_dine_in_large;
    /**
     * share_balance has a plain small form plus disable and stop forms. All three are small, and
     * each is its own id with nothing shared between them at runtime.
     */
    public static int img_pie_share_balance_disable_small=R.drawable.img_pie_share_balance_disable_small;
    public static int img_pie_share_balance_small=R.drawable.img_pie_share_balance_small;
    public static int img_pie_share_balance_stop_small=R.drawable.img_pie_share_balance_stop_small;
    public static int img_pie_sleigh_small=R.drawable.img_pie_sleigh_small;
    public static int img_pie_snow_globe_small=R.drawable.img_pie_snow_globe_small;
    public static int img_pie_snowman_small=R.drawable.img_pie_snowman_small;
    public static int img_pie_something_went_wrong_2_large=R.drawable.img_pie_something_went_wrong_2_large;
    public static int img_pie_sporting_event_1_large=R.drawable.img_pie_sporting_event_1_large;
    public static int img_pie_sporting_event_2_large=R.drawable.img_pie_sporting_event_2_large;
    /**
     * tellenia is declared in both sizes as two ids. As with every large and small pair here, the
     * two are separate drawables; this class holds only their ints and never scales, loads or
     * checks an image.
     */
    public static int img_pie_tellenia_large=R.drawable.img_pie_tellenia_large;
    public static int img_pie_tellenia_small=R.drawable.img_pie_tellenia_small;
    public static int img_pie_student_rewards_large=R.drawable.img_pie_student_rewards_large;
    public static int img_pie_substitution_large=R.drawable.img_pie_substitution_large;
    public static int img_pie_suburb_small=R.drawable.img_pie_suburb_small;
    public static int img_pie_team_small=R.drawable.img_pie_team_small;
    public static int img_pie_thumbs_up_small=R.drawable.img_pie_thumbs_up_small;
    public static int img_pie_timeout_small=R.drawable.img_pie_timeout_small;
    public static int img_pie_transaction_error_small=R.drawable.img_pie_transaction_error_small;
    public static int img_pie_transaction_small=R.drawable.img_pie_transaction_small;
    public static int img_pie_unlock_favourites_large=R.drawable.img_pie_unlock_favourites_large;
    public static int img_pie_unlock_favourites_small=R.drawable.img_pie_unlock_favourites_small;
    public static int img_pie_unlocked_1_large=R.drawable.img_pie_unlocked_1_large;
    public static int img_pie_unlocked_1_small=R.drawable.img_pie_unlocked_1_small;
    public static int img_pie_vacation_small=R.drawable.img_pie_vacation_small;
    public static int img_pie_vehicle_check_large=R.drawable.img_pie_vehicle_check_large;
    public static int img_pie_voucher_small=R.drawable.img_pie_voucher_small;
    public static int img_pie_weather_pausing_large=R.drawable.img_pie_weather_pausing_large;
    public static int img_pie_you_are_next_large=R.drawable.img_pie_you_are_next_large;
    /**
     * Every field ends the same way, so adding a drawable here means adding one field whose name
     * and initialiser match the new R.drawable entry. A field added without an initialiser would
     * stay at 0, which Android treats as no resource rather than as a drawable.
     */
    public static int img_pie_you_can_track_order_1_small=R.drawable.img_pie_you_can_track_order_1_small;
    public static int img_pie_you_can_track_order_2_small=R.drawable.img_pie_you_can_track_order_2_small;
    
}
