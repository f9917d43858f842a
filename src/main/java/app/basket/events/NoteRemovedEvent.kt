/*
 * Snackbar event whose message is built from the note removed string resource through
 * UiText.fromResource.
 */
package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
data object NoteRemovedEvent : SnackbarEvent(
    message = UiText.fromResource(StringResources.menu_item_level_note_removed),
)
