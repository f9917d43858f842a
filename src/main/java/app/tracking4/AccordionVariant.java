package app.tracking4;

import com.renvalio.app.R;

/**
 * The layout that the restaurant info binding ({@code RestaurantInfoBinding}) inflates under this
 * name: the app's layout of the same name.
 */
public final class AccordionVariant {
    public static int activity_global_restaurant_info = R.layout.activity_global_restaurant_info;

    private AccordionVariant() {
    }
}
