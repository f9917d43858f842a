/*
 * Helpers that return the first action of one subtype from a list, or null.
 */
package actions

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction

internal fun List<CardAction>.firstDrop(): CardAction.Drop? = filterIsInstance<CardAction.Drop>().firstOrNull()

internal fun List<CardAction>.firstTap(): CardAction.Tap? = filterIsInstance<CardAction.Tap>().firstOrNull()
