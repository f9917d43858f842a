package com.privomex.assistant.sdk.clients.assistant.model.garleren

import kotlinx.serialization.Serializable

/** What a DisplayAction does on the client: LINK opens its "url" parameter. */
@Serializable
enum class GarleRenActionType {
    LINK,
    MESSAGE,
}
