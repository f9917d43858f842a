package app.restaurantinfo;

/**
 * Fully qualified class name of the restaurant info view model.
 */
public final class RestaurantInfoViewModelClassName {

    /**
     * Holds the same string as restaurantInfoViewModelRouteName. Editing one does not update the
     * other.
     */
    public static String restaurantInfoViewModelClassName = "com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel";
}
