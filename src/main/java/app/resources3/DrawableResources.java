/*
 * Holds named integer identifiers for drawables as public static fields that are not final, so any
 * code can read or reassign them. The class has no methods, and callers look values up by field
 * name. Two naming families cover many of the same subjects: a short ic_jet_ or bg_jet_ form and a
 * longer iconography_jet_ form. Every field carries its own distinct value, so choosing one twin
 * over the other selects a different identifier.
 */
package app.resources3;

public final class DrawableResources {

/**
 * The bg_jet_card_pattern_colour_brand_ series has no 02 entry and jumps from 01 to 03; the
 * iconography_ copy of the series further down has the same gap.
 */
public static int bg_jet_card_pattern_colour_brand_01 = 2131231217;

public static int bg_jet_card_pattern_colour_brand_03 = 2131231218;

public static int bg_jet_card_pattern_colour_brand_04 = 2131231219;

public static int bg_jet_card_pattern_colour_brand_05 = 2131231220;

public static int bg_jet_card_pattern_colour_brand_06 = 2131231221;

public static int bg_jet_card_pattern_colour_brand_07 = 2131231222;

/**
 * The values keep climbing with declaration order down to ic_pie_toolbar_arrow_left, though not by
 * one each time: ic_jet_eye_looking_large is 2131231371, six above the 2131231365 before it.
 */
public static int ic_jet_brand_logo = 2131231363;

public static int ic_jet_brandlogo_large = 2131231364;

public static int ic_jet_brandlogo_small = 2131231365;

public static int ic_jet_eye_looking_large = 2131231371;

public static int ic_jet_goodbye = 2131231372;

public static int ic_jet_google_logo = 2131231373;

public static int ic_jet_helping_1_for_mozzarella = 2131231374;

public static int ic_jet_large_scale_app_down_1_for_mozzarella = 2131231375;

public static int ic_jet_legacy_arrow_long_left = 2131231376;

public static int ic_jet_local_legend_logo = 2131231377;

public static int ic_jet_locked_1_for_mozzarella = 2131231378;

public static int ic_jet_logo_full_just_eat = 2131231379;

public static int ic_jet_logo_full_lieferando = 2131231380;

public static int ic_jet_logo_full_menulog = 2131231381;

public static int ic_jet_logo_full_takeaway = 2131231382;

public static int ic_jet_logo_full_thuisbezorgd = 2131231383;

public static int ic_jet_looking_for_cookie = 2131231384;

public static int ic_jet_looking_glass = 2131231385;

public static int ic_jet_no_internet = 2131231386;

public static int ic_jet_restaurant_logo_placeholder = 2131231390;

public static int ic_jet_restaurant_offer = 2131231391;

public static int ic_jet_something_went_wrong = 2131231392;

public static int ic_jet_sorry_3_for_mozzarella = 2131231393;

public static int ic_jet_unlocked_1_for_mozzarella = 2131231394;

/**
 * The logo_ payment entries leave 2131231419 out between ic_logo_google_pay and ic_logo_paypal;
 * ic_logo_pay_with_googlepay, declared later, holds that value.
 */
public static int ic_logo_afterpay = 2131231416;

public static int ic_logo_amazon_pay = 2131231417;

public static int ic_logo_google_pay = 2131231418;

public static int ic_logo_paypal = 2131231420;

public static int ic_pie_toolbar_arrow_left = 2131232936;

/**
 * At 2131231368 this value is lower than values declared above it, such as 2131231371 for
 * ic_jet_eye_looking_large, so the later entries do not follow value order.
 */
public static int ic_jet_communicate_2_for_mozzarella = 2131231368;

public static int ic_logo_pay_with_googlepay = 2131231419;

public static int ic_jet_celebrate_3_for_mozzarella = 2131231366;

public static int ic_jet_celebrate_reward = 2131231367;

public static int ic_jet_customer_getting_notification_3_for_mozzarella = 2131231370;

/**
 * The jet_logo_ entries are not declared in value order either: 2131233420 appears after
 * 2131233423, and 2131233422 comes after 2131233438.
 */
public static int jet_logo_bistro = 2131233417;

public static int jet_logo_just_eat = 2131233418;

public static int jet_logo_lieferando = 2131233419;

public static int jet_logo_pyszne = 2131233421;

public static int jet_logo_thuisbezorgd = 2131233423;

public static int jet_logo_menulog = 2131233420;

public static int jet_restaurant_illustration = 2131233438;

public static int jet_logo_takeaway = 2131233422;

public static int jet_network_connection_error = 2131233437;

public static int toolbar_with_line = 2131233775;

/**
 * The iconography_jet_ block restates many ic_jet_ subjects under new names with separate values,
 * all inside the span from 2131233065 to 2131233101.
 */
public static int iconography_jet_goodbye = 2131233081;

public static int iconography_jet_sorry_3_for_mozzarella = 2131233100;

public static int iconography_jet_celebrate_3_for_mozzarella = 2131233075;

public static int iconography_jet_helping_1_for_mozzarella = 2131233083;

public static int iconography_jet_communicate_2_for_mozzarella = 2131233078;

public static int iconography_jet_customer_getting_notification_3_for_mozzarella = 2131233079;

public static int iconography_jet_locked_1_for_mozzarella = 2131233086;

public static int iconography_jet_unlocked_1_for_mozzarella = 2131233101;

public static int iconography_jet_brand_logo = 2131233072;

public static int iconography_jet_brandlogo_large = 2131233073;

public static int iconography_jet_brandlogo_small = 2131233074;

public static int iconography_jet_eye_looking_large = 2131233080;

public static int iconography_jet_google_logo = 2131233082;

public static int iconography_jet_local_legend_logo = 2131233085;

public static int iconography_jet_logo_full_just_eat = 2131233087;

public static int iconography_jet_logo_full_lieferando = 2131233088;

public static int iconography_jet_logo_full_menulog = 2131233089;

public static int iconography_jet_logo_full_takeaway = 2131233090;

public static int iconography_jet_logo_full_thuisbezorgd = 2131233091;

public static int iconography_jet_looking_glass = 2131233093;

public static int iconography_jet_reward_celebration = 2131233097;

public static int iconography_jet_something_went_wrong = 2131233099;

public static int iconography_jet_restaurant_logo_placeholder = 2131233095;

public static int iconography_jet_restaurant_offer = 2131233096;

public static int iconography_jet_app_down = 2131233065;

public static int iconography_jet_looking_for_cookie = 2131233092;

public static int iconography_jet_no_internet = 2131233094;

public static int iconography_jet_legacy_arrow_long_left = 2131233084;

/**
 * This uses the same 01 and 03 to 07 numbering as the bg_jet_ series, with consecutive values from
 * 2131233066 to 2131233071.
 */
public static int iconography_jet_bg_card_pattern_colour_brand_01 = 2131233066;

public static int iconography_jet_bg_card_pattern_colour_brand_03 = 2131233067;

public static int iconography_jet_bg_card_pattern_colour_brand_04 = 2131233068;

public static int iconography_jet_bg_card_pattern_colour_brand_05 = 2131233069;

public static int iconography_jet_bg_card_pattern_colour_brand_06 = 2131233070;

public static int iconography_jet_bg_card_pattern_colour_brand_07 = 2131233071;
}
