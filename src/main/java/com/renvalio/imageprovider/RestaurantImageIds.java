/*
 * Holds one non-final static int id for the round restaurant-image outline.
 */
package com.renvalio.imageprovider;

public final class RestaurantImageIds {
  public static int restaurant_image_round_outline = 2131233636;
}
