/*
 * Mutable builder for the template-list options. copy returns a new builder with any given values
 * replaced, and it copies the keys list with toList.
 */
package app.channel.query2

public class MessageTemplateListParamsBuilder {
    public var reverse: Boolean = false
    public var templateKeys: List<String>? = null
    public var limit: Int = 20

    public fun copy(
        reverse: Boolean = this.reverse,
        templateKeys: List<String>? = this.templateKeys,
        limit: Int = this.limit,
    ): MessageTemplateListParamsBuilder = MessageTemplateListParamsBuilder().also {
        it.reverse = reverse
        it.templateKeys = templateKeys?.toList()
        it.limit = limit
    }
}
