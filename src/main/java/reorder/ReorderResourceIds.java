/*
 * Named integer IDs used by the reorder code, kept in public static fields that are not final.
 */
package reorder;

/**
 * Because the fields are not final, javac does not inline them as constants, so readers load the
 * current value and any code can overwrite it. The generic and restaurant_closed error groups each
 * have the same four parts: title, body, positive and negative.
 */
public final class ReorderResourceIds {
    public static int connection_error = 2132018345;

    public static int label_creating_your_basket = 2132019363;

    public static int reorder_error = 2132020653;

    public static int reorder_error_generic_body = 2132020654;

    public static int reorder_error_generic_negative = 2132020655;

    public static int reorder_error_generic_positive = 2132020656;

    public static int reorder_error_generic_title = 2132020657;

    public static int reorder_error_restaurant_closed_body = 2132020658;

    public static int reorder_error_restaurant_closed_negative = 2132020659;

    public static int reorder_error_restaurant_closed_positive = 2132020660;

    public static int reorder_error_restaurant_closed_title = 2132020661;

    public static int restaurant_closed = 2132020708;

    public static int restaurant_does_not_deliver_to_location = 2132020709;

    public static int restaurant_offline = 2132020716;

    public static int restaurant_service_type_unavailable = 2132020731;

    public static int restaurant_temporarily_offline = 2132020735;

    public static int unavailable_products = 2132021427;
}
