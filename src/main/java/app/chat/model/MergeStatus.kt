/*
 * Declares a two-state enum, NEW or REPEAT, with no extra members.
 */
package app.chat.model

enum class MergeStatus {
    NEW,
    REPEAT,
}
