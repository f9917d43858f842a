/*
 * Read-only options for listing message templates: order, page size and optional keys.
 */
package app.channel.query2

public data class MessageTemplateListParams @JvmOverloads constructor(
    public val reverse: Boolean = false,
    public val limit: Int = 20,
    public val keys: List<String>? = null,
)
