// Stand-ins for the Zendesk conversation kit's public models that the app.chat.model files name
// (the SDK is not served): the called members only.
package app.chat.model

import kotlinx.serialization.Serializable

/** The app of a conversation kit [Config]. */
class App

/** The REST retry policy of a [Config]: the first delay and its multiplier per retry. */
data class LocalizedText(val interval: Int, val multiplier: Int)

/** The wait-time settings of an [Integration]. */
class WaitTimeConfig

/** The wait-time payload of a [WaitTimeDataResponse]. */
@Serializable
class WaitTimeData

/** A message's metadata: values by key. */
typealias Metadata = Map<String, Any>

/** The author of a [Message2]; by default no user. */
@Serializable
data class MessageAuthor(val userId: String? = null)

/** The delivery status of a [Message2]. */
@Serializable
sealed class MessageStatus {
    /** The status of a message made locally. */
    @Serializable
    class DefaultStatus : MessageStatus()
}

/** The content of a [Message2]. */
@Serializable
sealed class MessageContent

/** The kind of a [MessageAction]. */
@Serializable
enum class MessageActionType { BUY, LINK, LOCATION_REQUEST, POSTBACK, REPLY, SHARE, WEBVIEW }

/** The state of a buy [MessageAction]. */
@Serializable
enum class ActionState

/** The size of a web-view [MessageAction]. */
@Serializable
enum class WebViewSize
