/*
 * Lists the actions an order screen can offer and maps an order status string to the fixed set of
 * actions for that status.
 */
package orders.model;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum OrderAction {

  CANCEL_ORDER, CHANGE_ORDER, LATE_ORDER, MISSING_ITEM, POOR_FOOD_QUALITY, PLACE_ANOTHER_ORDER;

  /**
   * Status strings matched exactly and case-sensitively by getActionButtonsSet.
   */
  public static final String PROCESSING = "Processing";
  public static final String AWAITING_PAYMENT = "AwaitingPayment";
  public static final String PRE_ORDER_PENDING = "PreOrderPending";
  public static final String ACCEPTED = "Accepted";
  public static final String DUE_DATE_CHANGED = "DueDateChanged";
  public static final String DUE_DATE_DELAYED = "DueDateDelayed";
  public static final String CANCELED = "Canceled";
  public static final String DECLINED = "Declined";
  public static final String COMPLETED = "Completed";
  public static final String DELIVERED = "Delivered";

  /**
   * Each set is wrapped as unmodifiable so callers sharing these constants cannot change them. Two
   * of the sets hold the same single action but are separate objects.
   */
  public static final Set<OrderAction> NONE =
      Collections.unmodifiableSet(EnumSet.noneOf(OrderAction.class));
  public static final Set<OrderAction> LIVE_ORDER_NOT_ACCEPTED =
      Collections.unmodifiableSet(EnumSet.of(OrderAction.CANCEL_ORDER));
  public static final Set<OrderAction> LIVE_ORDER_ACCEPTED_NOT_LATE =
      Collections.unmodifiableSet(EnumSet.of(OrderAction.CANCEL_ORDER));
  public static final Set<OrderAction> LIVE_ORDER_ACCEPTED_LATE =
      Collections.unmodifiableSet(
          EnumSet.of(
              OrderAction.LATE_ORDER,
              OrderAction.CANCEL_ORDER,
              OrderAction.MISSING_ITEM,
              OrderAction.POOR_FOOD_QUALITY));
  public static final Set<OrderAction> REJECTED_OR_CANCELED_ORDER =
      Collections.unmodifiableSet(EnumSet.of(OrderAction.PLACE_ANOTHER_ORDER));
  public static final Set<OrderAction> OLD_ORDER =
      Collections.unmodifiableSet(
          EnumSet.of(
              OrderAction.LATE_ORDER, OrderAction.MISSING_ITEM, OrderAction.POOR_FOOD_QUALITY));

  /**
   * A null status returns NONE before the switch, because switching on a null String throws
   * NullPointerException; any unlisted string also yields NONE. For example, DueDateDelayed yields
   * the four-action late set, and Delivered yields OLD_ORDER.
   */
  public static Set<OrderAction> getActionButtonsSet(String status) {
    if (status == null) {
      return NONE;
    }
    switch (status) {
      case PROCESSING:
      case AWAITING_PAYMENT:
      case PRE_ORDER_PENDING:
        return LIVE_ORDER_NOT_ACCEPTED;

      case ACCEPTED:
      case DUE_DATE_CHANGED:
        return LIVE_ORDER_ACCEPTED_NOT_LATE;

      case DUE_DATE_DELAYED:
        return LIVE_ORDER_ACCEPTED_LATE;

      case CANCELED:
      case DECLINED:
        return REJECTED_OR_CANCELED_ORDER;

      case COMPLETED:
      case DELIVERED:
        return OLD_ORDER;

      default:
        return NONE;
    }
  }
}
