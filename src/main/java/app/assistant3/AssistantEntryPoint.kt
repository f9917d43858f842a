package app.assistant3

/**
 * Entry points, each with the value used to track it.
 *
 * @property trackingValue The tracking value used to represent this entry point.
 */
enum class AssistantEntryPoint(
    val trackingValue: String,
) {
    /**
     * Changing a tracking value changes what is recorded for that entry point.
     */
    Introduction("introduction"),
    MenuAgent("menu_agent"),
    Conversation("conversation"),
    InstantOrderItemUpsell("instant_order_item_upsell"),
}
