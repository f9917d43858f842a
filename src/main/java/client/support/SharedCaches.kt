/*
 * Declares shared EventDefinition instances: two typed on request builders, two on responses and
 * one on ResponseException2, which stays internal to this module.
 */
package client.support

import app.events.EventDefinition
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

val requestAttributeCache = EventDefinition<HttpRequestBuilder>()
val responseAttributeCache = EventDefinition<HttpRequestBuilder>()
val responseBodyCache = EventDefinition<HttpResponse>()
internal val responseExceptionCache = EventDefinition<ResponseException2>()
val responseCache = EventDefinition<HttpResponse>()
