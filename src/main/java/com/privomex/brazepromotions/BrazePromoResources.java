/*
 * Exposes three public, non-final static int values named after promo modal button and code
 * entries.
 */
package com.privomex.brazepromotions;

public final class BrazePromoResources {
    public static int braze_promo_modal_button = 2132017921;

    public static int braze_promo_modal_button_copied = 2132017922;

    public static int braze_promo_modal_code = 2132017923;
}
