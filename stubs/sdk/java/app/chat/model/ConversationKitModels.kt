// Stand-ins for the Zendesk conversation kit's public models that the tree's app.chat.model files
// name and no file declares (the SDK is not served): the called members only.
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
