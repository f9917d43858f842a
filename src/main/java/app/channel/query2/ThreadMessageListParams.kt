/*
 * Holds message list parameters for thread replies. copy builds a new instance from the inherited
 * paging and filter settings, and each one can be overridden.
 */
package app.channel.query2

import com.sendbird.android.channel.MessageType
import messaging.payload.MessagePayloadFilter

class ThreadMessageListParams : BaseMessageListParams() {
  fun copy(
    previousResultSize: Int = this.previousResultSize,
    nextResultSize: Int = this.nextResultSize,
    messageTypeFilter: MessageType = this.messageType,
    customTypes: Collection<String>? = this.refinedCustomTypes,
    senderUserIds: List<String>? = this.senderUserIds,
    inclusive: Boolean = this.isInclusive,
    reverse: Boolean = this.isReverse,
    messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter
  ) = ThreadMessageListParams().also { params ->
    params.previousResultSize = previousResultSize
    params.nextResultSize = nextResultSize
    params.messageType = messageTypeFilter
    // This defaults to refinedCustomTypes; toList gives the copy its own list, and null stays
    // null.
    params.customTypes = customTypes?.toList()
    params.senderUserIds = senderUserIds?.toList()
    params.isInclusive = inclusive
    params.isReverse = reverse
    // The filter is passed in through its own copy() call rather than as the given object.
    params.messagePayloadFilter = messagePayloadFilter.copy()
  }

  override fun toString(): String {
    return "ThreadMessageListParams() ${super.toString()}"
  }
}
