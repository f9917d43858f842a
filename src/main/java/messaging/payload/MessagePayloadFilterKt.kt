/*
 * Turns a MessagePayloadFilter into request parameters by writing "true" under a fixed key for
 * each enabled flag.
 */
package messaging.payload

/**
 * Only adds entries: keys already present stay, and disabled flags remove nothing.
 */
fun MutableMap<String, String>.applyTo(messagePayloadFilter: MessagePayloadFilter) {
  if (messagePayloadFilter.includeMetaArray) {
    put("with_sorted_meta_array", "true")
  }
  if (messagePayloadFilter.includeReactions) {
    put("include_reactions_summary", "true")
  }
  if (messagePayloadFilter.includeThreadInfo) {
    put("include_thread_info", "true")
  }
  if (messagePayloadFilter.includeParentMessageInfo) {
    put("include_parent_message_info", "true")
  }
}
