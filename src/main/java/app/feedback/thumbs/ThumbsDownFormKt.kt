/*
 * Renders a thumbs-down feedback form: a title, a wrapping grid of toggle chips for feedback
 * reasons, a length-capped note field and Cancel/Send buttons. The reason selection lives in the
 * caller's mutable list, which chip clicks edit in place, while the note text belongs to the
 * caller and comes back only through onNoteChange. Selecting the Other reason moves focus into the
 * note field. Sending, from the button or the keyboard's send action, is allowed only when a
 * reason is chosen or the note has non-blank text.
 */
package app.feedback.thumbs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand

/**
 * selected is read for chip and focus state and changed in place by chip clicks; note is not
 * stored here, so typing shows only once the caller applies onNoteChange.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ThumbsDownForm(
    selected: MutableList<ConversationCommand.FeedbackReason>,
    note: String,
    onNoteChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
    noteLimit: Int = 240,
) {
    // Pairs each reason value with its chip label; list order sets chip order, and remember keeps
    // one list across recompositions.
    val reasons = remember {
        listOf(
            ConversationCommand.FeedbackReason.NotRelevant to "Not relevant",
            ConversationCommand.FeedbackReason.WrongPartner to "Wrong store/partner",
            ConversationCommand.FeedbackReason.TooExpensive to "Too expensive",
            ConversationCommand.FeedbackReason.DietaryMismatch to "Doesn’t fit dietary prefs",
            ConversationCommand.FeedbackReason.PortionSize to "Quantity/size wrong",
            ConversationCommand.FeedbackReason.ImageInaccurate to "Image looks wrong",
            ConversationCommand.FeedbackReason.Unavailable to "Unavailable / out of stock",
            ConversationCommand.FeedbackReason.TooSlow to "Too slow",
            ConversationCommand.FeedbackReason.PoorQuality to "Looks low quality",
            ConversationCommand.FeedbackReason.Other to "Other"
        )
    }

    val otherFocus = remember { FocusRequester() }
    // Recomputed from selected on every composition, so toggling the Other chip flips it.
    val wantsNote = ConversationCommand.FeedbackReason.Other in selected
    // Keyed on wantsNote, so the effect reruns only when that value changes, or on first
    // composition, and requests focus only when it is true.
    LaunchedEffect(wantsNote) { if (wantsNote) otherFocus.requestFocus() }

    // For example, no chips and a note of "  " disables sending, while one chip with an empty note
    // enables it.
    val isSendEnabled = selected.isNotEmpty() || note.isNotBlank()

    // Navigation-bar and IME padding keep the buttons above the system bar and the on-screen
    // keyboard.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(
            "What wasn’t right about this card?",
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Pick one or more reasons. Add a note if you’d like.",
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
        )
        Spacer(Modifier.height(12.dp))

        // Chips (multi-select), wraps nicely on small screens
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 3
        ) {
            // Each pair is destructured into the reason value and its label.
            reasons.forEach { (value, label) ->
                val isSelected = value in selected
                FilterChip(
                    selected = isSelected,
                    onClick = {
                        if (isSelected) selected.remove(value) else selected.add(value)
                    },
                    label = { Text(label) },
                    border = if (isSelected) null else BorderStroke(
                        1.dp,
                        MaterialTheme.colorScheme.outlineVariant
                    )
                )
            }
        }

        Spacer(Modifier.height(12.dp))
        // Note (always visible; focused when “Other” is selected)
        OutlinedTextField(
            value = note,
            onValueChange = { txt -> if (txt.length <= noteLimit) onNoteChange(txt) },
            label = { Text("Note (optional)") },
            placeholder = { Text("Add details…") },
            supportingText = {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // The empty text keeps the Row shape, so SpaceBetween still pushes the counter
                    // to the end.
                    Text(if (wantsNote) "Tell us a bit more" else "")
                    // show count
                    Text("${note.length} / $noteLimit")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (wantsNote) Modifier.focusRequester(otherFocus) else Modifier),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = {
                if (isSendEnabled) onSubmit()
            }),
            maxLines = 4
        )

        Spacer(Modifier.height(16.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(onClick = onDismiss) { Text("Cancel") }
            Spacer(Modifier.width(8.dp))
            Button(
                onClick = onSubmit,
                enabled = isSendEnabled
            ) { Text("Send") }
        }
    }
}
