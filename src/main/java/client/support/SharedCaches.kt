package client.support

import app.events.EventDefinition
import plugin.ClientPluginKey
import response.HttpResponse

/**
 * Each definition is typed by the payload its events carry.
 */
val requestAttributeCache = EventDefinition<ClientPluginKey>()
val responseAttributeCache = EventDefinition<ClientPluginKey>()
val responseBodyCache = EventDefinition<HttpResponse>()
val responseExceptionCache = EventDefinition<ResponseException2>()
val responseCache = EventDefinition<HttpResponse>()
