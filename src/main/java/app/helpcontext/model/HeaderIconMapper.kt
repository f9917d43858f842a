/*
 * Maps a header icon's name to an image resource id from PieImageIds, using exact string matches.
 */
package app.helpcontext.model

import app.resources5.PieImageIds

/**
 * Matching is exact and case-sensitive: "jet-help-2-large" gives img_pie_jet_help_2_large, while
 * "Jet-Help-2-Large" or any unlisted name gives -1, meaning no image. "driver-using-app-2-large"
 * is the one key whose resource name differs, since it maps to the courier image.
 */
fun HeaderIcon.headerIconResource() = when (name) {
    "missing-item-1b-small" -> PieImageIds.img_pie_missing_item_1b_small
    "communicate-2-large" -> PieImageIds.img_pie_communicate_2_large
    "customer-getting-notification-4-large" -> PieImageIds.img_pie_customer_getting_notification_4_large
    "missing-item-3-large" -> PieImageIds.img_pie_missing_item_3_large
    "communicate-3-large" -> PieImageIds.img_pie_communicate_3_large
    "jet-help-2-large" -> PieImageIds.img_pie_jet_help_2_large
    "looking-2-large" -> PieImageIds.img_pie_looking_2_large
    "error-sorry-4-large" -> PieImageIds.img_pie_error_sorry_4_large
    "customer-getting-notification-2-large" -> PieImageIds.img_pie_customer_getting_notification_2_large
    "celebrate-1-large" -> PieImageIds.img_pie_celebrate_1_large
    "celebrate-6-large" -> PieImageIds.img_pie_celebrate_6_large
    "missing-item-1-large" -> PieImageIds.img_pie_missing_item_1_large
    "no-orders-large" -> PieImageIds.img_pie_no_orders_large
    "do-not-cook-large" -> PieImageIds.img_pie_do_not_cook_large
    "driver-using-app-2-large" -> PieImageIds.img_pie_courier_using_app_2_large
    "missing-item-2-large" -> PieImageIds.img_pie_missing_item_2_large
    else -> -1
}
