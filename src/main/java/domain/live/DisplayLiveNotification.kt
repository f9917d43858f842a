/*
 * Holds everything needed to show one live order notification as plain data: title, status, an
 * optional delivery code, icons, progress, an optional action, an out-of-stock label and a status
 * chip. Each part is a nested sealed type or data class, so code matching on them can cover every
 * case exhaustively. The companion builds one fixed starting instance.
 */
package domain.live

import android.annotation.SuppressLint
import app.basket5.GeoPosition
import design.R
import app.linkify.UiText
import notifications.live.mapper.PieIcons
import app.orders.resources.OrdersStringResourceIds

/**
 * smallIcon takes a drawable resource id, as the default below shows; deliveryCode, action and
 * outOfStock are null when absent.
 */
data class DisplayLiveNotification(
    val title: UiText,
    val status: Status,
    val deliveryCode: DeliveryCode?,
    val smallIcon: Int,
    val largeIcon: Int,
    val progress: Progress,
    val action: NotificationAction?,
    val outOfStock: OutOfStock?,
    val statusChip: StatusChip,
) {
    companion object {
        /**
         * Takes no input and builds an equal value on every call: the thanks-for-order title, NoOp
         * status, indeterminate progress and the default chip, with no code, action or
         * out-of-stock label.
         */
        fun getIcon(
        ): DisplayLiveNotification {


            return DisplayLiveNotification(
                 title = UiText.fromResource(OrdersStringResourceIds.orders_status_title_thanks_for_order),
                 status =  Status.StatusText.NoOp,
                 deliveryCode = null,
                 smallIcon = R.drawable.ic_status_bar_je,
                 largeIcon = PieIcons.asapIcon,
                 progress = Progress.Ongoing.Indeterminate,
                 action = null,
                 outOfStock = null,
                 statusChip = StatusChip.DefaultIcon
             )

        }
    }

    /**
     * Disabled means no progress; Ongoing is either Indeterminate or Update, whose list marks each
     * step Pending or Done, and the type allows an empty list.
     */
    sealed interface Progress {
        data object Disabled : Progress
        sealed interface Ongoing : Progress {
            data object Indeterminate : Ongoing

            data class Update(val steps: List<Step>) : Ongoing {
                @SuppressLint("PrivateResource")
                sealed interface Step {
                    data object Pending : Step
                    data object Done : Step
                }
            }
        }
    }

    data class DeliveryCode(val label: UiText, val code: String)
    /**
     * Cancelled carries its own fixed subtitle; other statuses are StatusText, either a Fixed text
     * or NoOp for none.
     */
    sealed interface Status {
        data object Cancelled : Status {
            val subtitle = UiText.fromResource(OrdersStringResourceIds.orders_status_subtitle_cancelled)
        }

        sealed interface StatusText : Status {
            data class Fixed(val textResource: UiText) : StatusText
            data object NoOp : StatusText
        }
    }


    /**
     * Each subclass overrides title and icon and passes the same values to the base constructor,
     * so both views of them agree.
     */
    sealed class NotificationAction(open val title: UiText, open val icon: Int) {
        data class TrySomewhereElse(
            override val title: UiText,
            override val icon: Int
        ) : NotificationAction(title, icon)

        data class LeaveAReview(
            override val title: UiText,
            override val icon: Int
        ) : NotificationAction(title, icon)

        data class OpenInMaps(
            override val title: UiText,
            override val icon: Int,
            val geoPosition: GeoPosition,
            val label: String
        ) : NotificationAction(title, icon)

        data class ChatWithCourier(
            override val title: UiText,
            override val icon: Int,
            val chatId: String
        ) : NotificationAction(title, icon)
    }

    sealed interface StatusChip {
        data object DefaultIcon : StatusChip
        data class Countdown(val futureTime: Long) : StatusChip

        // Never constructed with a value; reading the text always fails.
        class ChipText : StatusChip {
            val text: String
                get() = throw NullPointerException()
        }
    }

    /**
     * Wraps only a label; a null field in the parent means no out-of-stock notice.
     */
    data class OutOfStock(val label: UiText)
}
