/*
 * Three int fields with consecutive values, 2131231325 through 2131231327, in declaration order.
 */
package app.delivery.resources;

public final class DeliveryLogoResources {
  public static int free_delivery_primary_logo = 2131231325;

  public static int free_delivery_german_logo = 2131231326;

  public static int free_delivery_plus = 2131231327;
}
