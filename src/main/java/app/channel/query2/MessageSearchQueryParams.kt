/*
 * Message search options as a data class where only keyword is required. The default timestamp
 * range of 0 to Long.MAX_VALUE spans every non-negative timestamp, and results are ordered by
 * SCORE unless set otherwise.
 */
package app.channel.query2

import app.channel.query.MessageSearchQuery.MessageSearchOrder

public data class MessageSearchQueryParams @JvmOverloads constructor(
    public val keyword: String,
    public var reverse: Boolean = false,
    public var exactMatch: Boolean = false,
    public var limit: Int = 20,
    public var messageTimestampFrom: Long = 0,
    public var messageTimestampTo: Long = Long.MAX_VALUE,
    public var channelUrl: String? = "",
    public var channelCustomType: String? = null,
    public var order: MessageSearchOrder = MessageSearchOrder.SCORE,
    public var advancedQuery: Boolean = false,
    public var targetFields: List<String>? = null,
)
