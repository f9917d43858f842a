/*
 * Exposes a single non-final static int that callers read by field name.
 */
package app.orders.resources;

public final class OrdersEtaResourceIds {
    public static int orders_eta_countdown_timer = 2131886104;
}
