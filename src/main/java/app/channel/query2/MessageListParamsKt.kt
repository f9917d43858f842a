/*
 * Helpers on MessageListParams: a duplicate whose payload filter is reset to none, and a bracketed
 * summary of the result sizes.
 */
package app.channel.query2

import messaging.payload.MessagePayloadFilter

/**
 * Resets the filter on the duplicate, so the receiver's own payload filter stays unchanged.
 */
public fun MessageListParams.duplicateWithoutPayloadFilter(): MessageListParams = duplicate().also {
    it.messagePayloadFilter = MessagePayloadFilter.none()
}

/**
 * Example: previousResultSize 30 and nextResultSize 0 give "[30, 0]".
 */
internal fun MessageListParams.toResultSizeString(): String = "[${previousResultSize}, ${nextResultSize}]"
