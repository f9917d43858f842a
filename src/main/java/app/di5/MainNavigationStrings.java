/*
 * Holds int values for main navigation labels, a logout dialog, errors and menu titles, in public
 * static, non-final fields. Values rise in the same order as the names sort.
 */
package app.di5;

public final class MainNavigationStrings {
    /**
     * The three bottom_navigation fields are consecutive, from 2132017894 to 2132017896; the next
     * four values lie far apart.
     */
    public static int bottom_navigation_new_settings = 2132017894;
    public static int bottom_navigation_orders = 2132017895;
    public static int bottom_navigation_restaurants = 2132017896;
    public static int dialog_logout_ok = 2132018634;
    public static int label_debug_settings = 2132019364;
    public static int logout_error_generic_title = 2132019494;
    public static int main_nav_lanralia_balance_unavailable = 2132019582;
    /**
     * The fifteen title_main_nav fields are consecutive, from 2132021329 to 2132021343, so
     * account_deletion plus 14 gives theme_preferences.
     */
    public static int title_main_nav_account_deletion = 2132021329;
    public static int title_main_nav_change_data_consent = 2132021330;
    public static int title_main_nav_country_switch = 2132021331;
    public static int title_main_nav_feedback = 2132021332;
    public static int title_main_nav_find_restaurants = 2132021333;
    public static int title_main_nav_gift_cards = 2132021334;
    public static int title_main_nav_help = 2132021335;
    public static int title_main_nav_lanralia = 2132021336;
    public static int title_main_nav_login = 2132021337;
    public static int title_main_nav_logout = 2132021338;
    public static int title_main_nav_notification_preferences = 2132021339;
    public static int title_main_nav_offers = 2132021340;
    public static int title_main_nav_orders = 2132021341;
    public static int title_main_nav_settings = 2132021342;
    public static int title_main_nav_theme_preferences = 2132021343;
}
