package app.ordersummary;

/**
 * String resource ids of the order summary that the live order notification's actions use.
 */
public final class OrderSummaryStrings {

    public static final int order_summary_open_maps = com.renvalio.app.R.string.order_summary_open_maps;

    private OrderSummaryStrings() {
    }
}
