package app.analytics.component

/**
 * The components of the menu, basket and item selector that Snowplow events name; [value] is the
 * name sent as the component context's name.
 */
enum class ComponentName(val value: String) {
    ITEM_CUSTOMIZATION_ALERT_REVIEW_CUSTOMIZATION("itemCustomizationAlertReviewCustomization"),
    ITEM_CUSTOMIZATION_ALERT_DISMISS("itemCustomizationAlertDismiss"),
    ITEM_CUSTOMIZATION_ALERT_FULL_CUSTOMIZATION("itemCustomizationAlertFullCustomization"),
    ITEM_CUSTOMIZATION_ALERT_PARTIAL_CUSTOMIZATION("itemCustomizationAlertPartialCustomization"),
    LOYALTY_CARD_MENU("loyaltyCardMenu"),
    VOUCHER_NOTIFICATION("voucherNotification"),
    PRE_ORDER_ALERT_SEE_OPEN_PLACES("preOrderAlertSeeOpenPlaces"),
    PRE_ORDER_ALERT_BROWSE_ANYWAY("preOrderAlertBrowseAnyway"),
    PRE_ORDER_ALERT_CANCEL("preOrderAlertCancel"),
    PRE_ORDER_ALERT_MESSAGE("preOrderAlertMessage"),
    ITEM_SELECTOR("itemSelector"),
    BASKET("basket"),
    MENU("menu"),
    OFFER_PILL("offerPill"),
    OTHER("other")
}
