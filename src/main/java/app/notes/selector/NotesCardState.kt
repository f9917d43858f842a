/*
 * Three card states: disabled, with a note, or without one.
 */
package app.notes.selector

enum class NotesCardState {
    DISABLED, WITH_NOTE, WITHOUT_NOTE
}
