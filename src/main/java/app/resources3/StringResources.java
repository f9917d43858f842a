/*
 * Maps string names to integer identifiers in public static fields that are not final, so any code
 * may reassign them. The jet_ entries cover toolbar, theme-choice and quantity texts, and most
 * restaurant_rating_ entries come in pairs with and without a maximum rating.
 */
package app.resources3;

public final class StringResources {

public static int jet_toolbar_navigation_back_description = 2132019353;

public static int jet_string_choose_system_default = 2132019348;

public static int jet_string_choose_light = 2132019347;

public static int jet_string_choose_theme = 2132019349;

public static int jet_string_choose_dark = 2132019346;

public static int jet_string_quantity_decrease_content_description = 2132019350;

public static int jet_string_quantity_increase_content_description = 2132019351;

public static int jet_string_toolbar_navigation_close_description = 2132019352;

public static int restaurant_rating = 2132020719;

public static int restaurant_rating_based_on = 2132020720;

public static int restaurant_rating_based_on_without_max_rating = 2132020721;

public static int restaurant_rating_no_ratings = 2132020722;

public static int restaurant_rating_user = 2132020723;

public static int restaurant_rating_user_without_max_rating = 2132020724;

public static int restaurant_rating_without_max_rating = 2132020726;

/**
 * The value 2132020725 is out of declaration order, falling between the _user_without_max_rating
 * and _without_max_rating entries above it.
 */
public static int restaurant_rating_view_reviews = 2132020725;

public static int user_rating_label = 2132021491;
}
