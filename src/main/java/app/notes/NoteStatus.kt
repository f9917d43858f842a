/*
 * Note states carried by NotesUiModel, which parcels them by constant name.
 */
package app.notes

enum class NoteStatus {
  ADD,
  EDIT,
  PERMANENT_ADD,
}
