/*
 * Builds an event list by running a block on a fresh EventBuilder; every EffectMapper mapper uses
 * it.
 */
package app.chat.effects

import conversation.ConversationEvent

fun mapEvents(block: EventBuilder.() -> Unit): List<ConversationEvent> = createEffectHandlerBuilder(block)

private fun createEffectHandlerBuilder(block: EventBuilder.() -> Unit): List<ConversationEvent> = EventBuilder(block).build()
