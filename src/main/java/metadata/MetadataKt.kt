/*
 * Returns a key's Boolean metadata, or null if it is missing or not a BooleanValue.
 */
package metadata

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

internal fun Map<String, ConversationEvent.MetadataValue>.getBooleanMetadata(key: String): Boolean? =
  (this[key] as? ConversationEvent.MetadataValue.BooleanValue)?.value
