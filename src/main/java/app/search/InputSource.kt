/*
 * Says whether search text was typed or came from a suggestion.
 */
package app.search

enum class InputSource {
    USER_INPUT,
    SUGGESTION
}
