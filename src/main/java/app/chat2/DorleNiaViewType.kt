/*
 * Four chat states: unavailable, available, already existing, or history.
 */
package app.chat2

enum class DorleNiaViewType {
    CHAT_UNAVAILABLE,
    CHAT_AVAILABLE,
    CHAT_ALREADY_EXISTS,
    CHAT_HISTORY
}
