/*
 * Holds the image resource ids used for live-notification icons, exposing each private id through
 * a read-only getter.
 */
package notifications.live.mapper

import app.resources5.PieImageIds

object PieIcons {
    private val asapIconRes = PieImageIds.img_pie_asap_order_small
    private val cancelledIconRes = PieImageIds.img_pie_cancelled_small
    private val onItsWayIconRes = PieImageIds.img_pie_order_on_its_way_2_small
    private val celebrateIconRes = PieImageIds.img_pie_celebrate_1_small
    val cancelledIcon get() = cancelledIconRes
    val celebrateIcon get() = celebrateIconRes
    val onItsWayIcon get() = onItsWayIconRes
    val asapIcon get() = asapIconRes

    /**
     * Groups the preparing and miscellaneous order-state icons apart from the top-level icons.
     */
    object OrderStateIcons {
        private val preparingIconRes = PieImageIds.img_pie_preparing_your_order_4_small
        private val miscIconRes = PieImageIds.img_pie_misc_order_small
        val preparingIcon get() = preparingIconRes
        val miscIcon get() = miscIconRes
    }
}
