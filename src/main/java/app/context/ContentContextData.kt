package app.context

/**
 * The content an event is about, named by its label (e.g. "loyalty_card_view").
 */
data class ContentContextData(
    val contentLabel: String
)
