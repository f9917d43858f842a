package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import valnoren.ValnorenAction
import kotlinx.collections.immutable.ImmutableList as ItemList
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2
import app.helpcontext.model.DisplayInputAndActionsData
import app.helpcontext.model.HeaderIcon
import app.theme3.AppTheme

@Composable
private fun ValnorenHeaderEndIcon(text: String, body: ItemList<String>, icon: HeaderIcon? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The text column takes all width left over, pushing the icon to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).testTag("TAG_FLOW_HEADER"),
                color = AppTheme.colors.headerText,
                style = AppTheme.typography.subheading,
            )
            // 8388611 is Gravity.START
            BasicValnorenBody(body, Modifier.padding(horizontal = 16.dp), 8388611)
        }
        BasicValnorenFlowIcon(icon, Modifier.padding(horizontal = 16.dp))
    }
}

/**
 * Renders the header, an optional text area and one button per action.
 */
@Composable
fun ValnorenInputAndActionStepFlow(data: DisplayInputAndActionsData, onActionClick: (Action2) -> Unit) {
    // Remembered so typed text survives recomposition and stays the same object the click handler
    // reads.
    val inputState = remember { mutableStateOf(TextAreaState()) }
    // Remembered so one derived state is kept across recompositions. It recomputes only when state
    // read inside currentActionState changes.
    val postEnabled = remember { derivedStateOf { currentActionState(inputState) } }
    Column(
        modifier = Modifier.background(AppTheme.colors.background).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth()) {
            // Weighted so the icon column keeps its own width at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = data.header,
                    modifier = Modifier.padding(vertical = 8.dp).testTag("TAG_FLOW_HEADER"),
                    color = AppTheme.colors.headerText,
                    style = AppTheme.typography.heading,
                )
                // An empty body is skipped, not rendered as a blank block.
                if (!data.body.isEmpty()) {
                    // 8388611 is Gravity.START
                    BasicValnorenBody(data.body, Modifier, 8388611)
                }
            }
            Column {
                BasicValnorenFlowIcon(data.headerIcon, Modifier)
            }
        }
        // Only the first TextArea input is shown. With none, the handler receives null.
        val textAreaInput = data.inputs.firstOrNull { it.type == "TextArea" }
        if (textAreaInput != null) {
            BasicValnorenTextAreaInput(textAreaInput, inputState.value)
        }
        for (action in data.actions) {
            // Post actions follow the derived enabled state; all other actions stay enabled.
            val enabled = if (action.type == ActionType2.VALNOREN_POST) postEnabledState(postEnabled).value else true
            // The click handler is rebuilt only when the text area input or callback changes.
            // inputState needs no key because its remembered object never changes.
            ValnorenAction(
                action,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                enabled = enabled,
                onClick = remember(textAreaInput, onActionClick) {
                    { clicked: Action2 -> handleActionClick(textAreaInput, onActionClick, inputState, clicked) }
                },
            )
        }
    }
}
