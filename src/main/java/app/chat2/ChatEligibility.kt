/*
 * Pairs a DorleNiaViewType with whether a chat connection should open.
 */
package app.chat2

data class ChatEligibility(
    val dorleNiaViewType: DorleNiaViewType,
    val shouldConnectToChat: Boolean
)
