/*
 * Builds a Parcelable snapshot of an order for a summary screen. create copies fields from the
 * order and resolves localized title, status text and status message strings through Resources.
 * statusText and statusMessage each switch on the order status and, for some statuses, on a parsed
 * reason or the delivery flag to choose a string resource. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order.
 */
package orders.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.basket5.Order;

import app.datetime2.DateFormatter;

import app.helpcentre.resources.StringIds;

import app.linkify.UiText;

import app.order.codes.CancellationReason;

import app.order.codes.OrderStatus;

import orderwrapper.OrderWrapperResourceProvider;

/**
 * The minimum order information required to be displayed on the order summary page
 */
public class OrderSummary implements Parcelable {

  /**
   * create always passes an empty string here, but the value is still written to and read from the
   * parcel.
   */
  private final String driverName;
  private final String estimatedDeliveryTime;
  private final String initialDeliveryTime;
  private final String orderId;
  private final String orderNumber;
  private final String restaurantName;
  private final String restaurantPhoneNumber;
  /**
   * Written and read as a double in the parcel and printed through %s in toString.
   */
  private final double totalValue;
  private final String statusMessage;
  private final String statusText;
  private final String statusTitle;
  /**
   * True only when the order status is ORDER_READY at creation time.
   */
  private final boolean isOrderReady;
  private final String note;
  /**
   * Holds the status's string value rather than the enum, so it survives parcelling as a plain
   * string.
   */
  private final String status;

  /**
   * Parameters follow a different order from the field declarations: title, text, then message.
   * Because many arguments are Strings, swapping two of them would still compile, so callers must
   * match positions exactly.
   */
  private OrderSummary(
      String orderId,
      String orderNumber,
      String driverName,
      String restaurantName,
      String status,
      String initialDeliveryTime,
      String estimatedDeliveryTime,
      String restaurantPhoneNumber,
      double totalValue,
      String statusTitle,
      String statusText,
      String statusMessage,
      boolean isOrderReady,
      String note) {
    this.orderId = orderId;
    this.orderNumber = orderNumber;
    this.driverName = driverName;
    this.restaurantName = restaurantName;
    this.status = status;
    this.initialDeliveryTime = initialDeliveryTime;
    this.estimatedDeliveryTime = estimatedDeliveryTime;
    this.restaurantPhoneNumber = restaurantPhoneNumber;
    this.totalValue = totalValue;
    this.statusMessage = statusMessage;
    this.statusTitle = statusTitle;
    this.statusText = statusText;
    this.isOrderReady = isOrderReady;
    this.note = note;
  }

  /**
   * Returns the delayed wording only for DRIVER_ASSIGNMENT_DELAYED; any other reason, including
   * null, gets the default label.
   */
  static String assigningDriverLabel(
      Resources resources, CancellationReason causeDriverAssignmentDelayed) {
    if (causeDriverAssignmentDelayed == CancellationReason.DRIVER_ASSIGNMENT_DELAYED) {
      return resources.getString(
          StringIds.orders_label_assigning_driver_reason_driver_assignment_delayed);
    }

    return resources.getString(StringIds.orders_label_status_assigning_driver);
  }

  /**
   * Picks the delivery or the collection wording for an order assumed completed.
   */
  static String assumedCompletedLabel(Resources resources, boolean isDelivery) {
    if (isDelivery) {
      return resources.getString(StringIds.orders_label_status_assumed_completed_delivery);
    }
    return resources.getString(StringIds.orders_label_status_assumed_completed_collection);
  }

  /**
   * Picks the delivery or the collection wording for a completed order.
   */
  static String completedLabel(Resources resources, boolean isDelivery) {
    if (isDelivery) {
      return resources.getString(StringIds.orders_label_status_completed_delivery);
    }
    return resources.getString(StringIds.orders_label_status_completed_collection);
  }

  /**
   * Returns the changed-driver wording only for DRIVER_ASSIGNMENT_CHANGED; any other reason gets
   * the default label.
   */
  static String driverAssignedLabel(
      Resources resources, CancellationReason causeDriverHasBeenReassigned) {
    if (causeDriverHasBeenReassigned == CancellationReason.DRIVER_ASSIGNMENT_CHANGED) {
      return resources.getString(
          StringIds.orders_label_driver_assigned_reason_driver_assigned_changed);
    }

    return resources.getString(StringIds.orders_label_status_driver_assigned);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; reordering either side would
   * shift every later value into the wrong field.
   */
  protected OrderSummary(Parcel in) {
    orderId = in.readString();
    orderNumber = in.readString();
    driverName = in.readString();
    restaurantName = in.readString();
    status = in.readString();
    initialDeliveryTime = in.readString();
    estimatedDeliveryTime = in.readString();
    restaurantPhoneNumber = in.readString();
    totalValue = in.readDouble();
    statusMessage = in.readString();
    statusTitle = in.readString();
    statusText = in.readString();
    // The boolean was written as 1 or 0, so any value other than 1 reads back as false.
    isOrderReady = in.readInt() == 1;
    note = in.readString();
  }

  /**
   * Returns the still-awaiting wording only for ACCEPTANCE_DELAYED; any other reason gets the
   * plain awaiting label.
   */
  static String awaitingConfirmationLabel(Resources resources, CancellationReason reason) {
    if (reason == CancellationReason.ACCEPTANCE_DELAYED) {
      return resources.getString(StringIds.orders_label_status_still_awaiting_confirmation);
    }
    return resources.getString(StringIds.orders_label_status_awaiting_confirmation);
  }

  /**
   * The title comes from the provider as UiText and is resolved against resources here, while
   * status text and message are computed from the same order. Every field is copied once, so the
   * summary does not follow later changes to the order.
   */
  public static OrderSummary create(Order order, Resources resources, OrderWrapperResourceProvider reasonProvider) {
    String driverName = "";
    UiText title = reasonProvider.createTitle(order);

    return new OrderSummary(
        order.getId(),
        order.getFriendlyId(),
        driverName,
        order.getRestaurantInfo().getName(),
        order.getStatusInfo().getStatus().getValue(),
        order.getStatusInfo().getInitialDueDate(),
        order.getStatusInfo().getCurrentDueDate(),
        order.getRestaurantInfo().getContactNumber(),
        order.getBasketInfo().getTotal(),
        title.resolve(resources),
        statusText(order, resources),
        statusMessage(order, resources),
        order.getStatusInfo().getStatus() == OrderStatus.ORDER_READY,
        order.getInformation().getNotes().getRestaurant());
  }

  /**
   * Chooses the longer message shown under the status. Statuses without a case, such as
   * ORDER_READY, DELIVERED, ASSUMED_COMPLETED and COMPLETED, fall to the default and get an empty
   * string.
   */
  static String statusMessage(Order order, Resources resources) {
    OrderStatus status = order.getStatusInfo().getStatus();

    // The parsed reason is compared below against ACCEPTANCE_DELAYED and
    // DRIVER_ASSIGNMENT_DELAYED, depending on the status.
    CancellationReason causeDriverHasBeenReassigned =
        CancellationReason.Companion.fromValue(order.getStatusInfo().getStatusReason());

    // A null status would throw NullPointerException at this switch, since Java switches on an
    // enum reference.
    switch (status) {
      case AWAITING_PAYMENT:
      case PROCESSING:
        if (causeDriverHasBeenReassigned == CancellationReason.ACCEPTANCE_DELAYED) {
          return resources.getString(
              StringIds.orders_label_message_status_awaiting_confirmation_reason_acceptance_delayed);
        }
        return resources.getString(
            StringIds.orders_label_message_order_status_awaiting_confirmation_message);
      case PRE_ORDER_PENDING:
        // Without an initial due date the default pre-order message is used; otherwise the
        // formatted time is inserted into the format string.
        if (order.getStatusInfo().getInitialDueDate() == null) {
          return resources.getString(
              StringIds.orders_label_message_order_status_preorder_pending_message_default);
        }
        String dateTimeStr = DateFormatter.INSTANCE.formatTime(order.getStatusInfo().getInitialDueDate());
        return resources.getString(
            StringIds.orders_label_message_status_preorder_pending_date_format, dateTimeStr);
      case ACCEPTED:
      case DUE_DATE_CHANGED:
        return resources.getString(StringIds.orders_label_message_status_accepted);
      case DUE_DATE_DELAYED:
        return resources.getString(StringIds.orders_label_message_status_due_date_delayed);
      case ON_ITS_WAY:
        return resources.getString(StringIds.orders_label_message_status_on_its_way);
      case ASSIGNING_DRIVER:
        if (causeDriverHasBeenReassigned == CancellationReason.DRIVER_ASSIGNMENT_DELAYED) {
          return resources.getString(
              StringIds.orders_label_message_status_assigning_driver_reason_driver_assignment_delayed);
        }
        return resources.getString(StringIds.orders_label_message_status_assigning_driver);

      case DRIVER_ASSIGNED:
        return resources.getString(StringIds.orders_label_message_status_driver_assigned);

      case DRIVER_AT_RESTAURANT:
        return resources.getString(StringIds.orders_label_message_status_driver_at_restaurant);
      case DRIVER_AT_CUSTOMER:
        return resources.getString(StringIds.orders_label_message_status_driver_at_customer);
      case CANCELED:
        return resources.getString(StringIds.orders_label_message_status_canceled);
      case DECLINED:
        return resources.getString(StringIds.orders_label_message_status_declined);
      // An empty string rather than null is returned for unlisted statuses, so callers can display
      // it directly.
      default:
        return "";
    }
  }

  /**
   * Chooses the short status label. It covers more statuses than statusMessage and hands off to
   * the helpers when the label depends on the reason or on delivery versus collection.
   */
  static String statusText(Order order, Resources resources) {
    OrderStatus status = order.getStatusInfo().getStatus();

    CancellationReason causeDriverHasBeenReassigned =
        CancellationReason.Companion.fromValue(order.getStatusInfo().getStatusReason());

    // Read for every status but used only by the assumed-completed and completed labels.
    boolean isDelivery = order.getInformation().isForDelivery();

    switch (status) {
      case AWAITING_PAYMENT:
      case PROCESSING:
        return awaitingConfirmationLabel(resources, causeDriverHasBeenReassigned);
      case PRE_ORDER_PENDING:
        return resources.getString(StringIds.orders_label_status_preorder_pending);
      case ACCEPTED:
      case DUE_DATE_CHANGED:
        return resources.getString(StringIds.orders_label_status_accepted);
      case DUE_DATE_DELAYED:
        return resources.getString(StringIds.orders_label_status_delayed);
      case ON_ITS_WAY:
        return resources.getString(StringIds.orders_label_status_onitsway);
      case ORDER_READY:
        return resources.getString(StringIds.orders_label_status_collection_ready);
      case ASSIGNING_DRIVER:
        return assigningDriverLabel(resources, causeDriverHasBeenReassigned);
      case DRIVER_ASSIGNED:
        return driverAssignedLabel(resources, causeDriverHasBeenReassigned);
      case DRIVER_AT_RESTAURANT:
        return resources.getString(StringIds.orders_label_status_driver_at_restaurant);
      case DRIVER_AT_CUSTOMER:
        return resources.getString(StringIds.orders_label_status_driver_at_customer);
      case DELIVERED:
        return resources.getString(StringIds.orders_label_status_delivered);
      case ASSUMED_COMPLETED:
        return assumedCompletedLabel(resources, isDelivery);
      case COMPLETED:
        return completedLabel(resources, isDelivery);
      case CANCELED:
        return resources.getString(StringIds.orders_label_status_canceled);
      case DECLINED:
        return resources.getString(StringIds.orders_label_status_declined);
      // Any status without a case yields an empty string.
      default:
        return "";
    }
  }

  public String getNote() {
    return note;
  }

  public String getEstimatedDeliveryTime() {
    return estimatedDeliveryTime;
  }

  public String getInitialDeliveryTime() {
    return initialDeliveryTime;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public String getRestaurantName() {
    return restaurantName;
  }

  public String getRestaurantPhoneNumber() {
    return restaurantPhoneNumber;
  }

  public double getTotalValue() {
    return totalValue;
  }

  /**
   * Prints only the identifying, timing, contact and total fields; driver, status strings and note
   * are left out. The total goes through %s, so 12.5 prints as 12.5.
   */
  @Override
  public String toString() {
    return String.format(
        "Order ID: %s\nOrder Number: %s\nRestaurant: %s\nInitial Delivery Time: %s\n"
            + "Estimated Delivery Time: %s\nRestaurant Phone Number: %s\nTotal Value: %s\n",
        getOrderId(),
        getOrderNumber(),
        getRestaurantName(),
        getInitialDeliveryTime(),
        getEstimatedDeliveryTime(),
        getRestaurantPhoneNumber(),
        getTotalValue());
  }

  @Override
  public int describeContents() {
    // Zero because no file descriptors are written to the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(orderId);
    dest.writeString(orderNumber);
    dest.writeString(driverName);
    dest.writeString(restaurantName);
    dest.writeString(status);
    dest.writeString(initialDeliveryTime);
    dest.writeString(estimatedDeliveryTime);
    dest.writeString(restaurantPhoneNumber);
    dest.writeDouble(totalValue);
    dest.writeString(statusMessage);
    dest.writeString(statusTitle);
    dest.writeString(statusText);
    // Parcel has no boolean write here, so true is stored as 1 and false as 0.
    dest.writeInt(isOrderReady ? 1 : 0);
    dest.writeString(note);
  }

  /**
   * Android looks up this static CREATOR to rebuild instances from a parcel; createFromParcel
   * delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<OrderSummary> CREATOR =
      new Parcelable.Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(Parcel in) {
          return new OrderSummary(in);
        }

        @Override
        public OrderSummary[] newArray(int size) {
          // Returns an array of the requested size with all slots null, as Parcelable.Creator
          // expects.
          return new OrderSummary[size];
        }
      };
}
