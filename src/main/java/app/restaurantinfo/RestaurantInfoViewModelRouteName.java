package app.restaurantinfo;

/**
 * Route name of the restaurant info view model.
 */
public final class RestaurantInfoViewModelRouteName {

    /**
     * Holds the same string as restaurantInfoViewModelClassName. Editing one does not update the
     * other.
     */
    public static String restaurantInfoViewModelRouteName = "com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel";
}
