/*
 * Maps each chat tag kind to the literal string that the tag builders add to a chat's tag list.
 */
package app.help.zendesk

enum class ChatTagType(val tagName: String) {
    ASSISTANT_FLOW("assistant_app"),
    SCOOBER_ORDER("scoober"),
    DELCO_ORDER("delco")
}
