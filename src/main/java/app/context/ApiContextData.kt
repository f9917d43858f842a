/*
 * Immutable value pairing a nullable conversation id with an ApiName, compared by value.
 */
package app.context

import api.ApiName

data class ApiContextData(
    val conversationId: String?,
    val apiName: ApiName
)
