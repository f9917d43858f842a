/*
 * Contract the activity component meets so RestaurantInfoActivityBase.inject() can pass it the
 * activity.
 */
package com.renvalio.restaurantinfo.ui;

public interface RestaurantInfoActivityInjector {
    void injectRestaurantInfoActivity(RestaurantInfoActivity activity);
}
