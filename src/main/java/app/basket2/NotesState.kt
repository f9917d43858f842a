/*
 * Three modes for a basket item's notes: pill, text or hidden.
 */
package app.basket2

enum class NotesState {
    PILL,
    TEXT,
    HIDE,
}
