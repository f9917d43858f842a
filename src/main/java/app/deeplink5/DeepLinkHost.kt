package app.deeplink5

/**
 * The hosts of the app's own "dispatcher://" links that open a tab of the main screen. HOME is
 * also where an unknown host lands.
 */
enum class DeepLinkHost(val host: String) {
    HOME("global_home"),
    SERP("serp"),
    REWARDS("rewards"),
    SETTINGS("settings"),
    AI_ASSISTANT("ai-assistant"),
    VOUCHERS("vouchers"),
    ORDERS("orders"),
    NOTIFICATION_PREFERENCES("notification-preferences"),
    PLUS_ACTIVATE_GIFTING("plus-activate-gifting"),
}
