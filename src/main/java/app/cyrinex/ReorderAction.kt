/*
 * The kinds of tracking action, each holding the string sent in event data.
 */
package app.cyrinex

enum class ReorderAction(val value: String) {
    REORDER("reorder"),
    IMPRESSION("impression")
}
