/*
 * Holds fixed composable text pieces for a feedback form: a label and hint for an optional note,
 * plus contents for the Cancel and Send buttons.
 */
package app.feedback.thumbs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val optionalNoteText: @Composable () -> Unit = { Text("Optional note") }
val shortNoteHint: @Composable () -> Unit = { Text("Add a short note (optional)") }

/** Contents of the form's action buttons. */
val cancelButtonContent: (@Composable RowScope.() -> Unit) = { Text("Cancel") }
val sendButtonContent: (@Composable RowScope.() -> Unit) = { Text("Send") }
