// Stand-in for PubNub's Kotlin SDK enums (see com/pubnub/api/PubNub.kt): the members the app names.
package com.pubnub.api.enums

enum class PNLogVerbosity { NONE, BODY }

enum class PNStatusCategory {
    PNConnectedCategory,
    PNUnexpectedDisconnectCategory,
    PNConnectionError,
    PNMalformedResponseCategory,
}
