package com.renvalio.helpcentre.ui.compose.valnoren

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2
import app.helpcontext.model.FormInput
import app.helpcontext.model.HeaderIcon
import app.helpcontext.model.headerIconResource
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import valnoren.ValnorenAction

// The help flow steps' small parts that the step composables (ValnorenStepFlowViewer.kt and the
// item selection views) call.

/** A step's body: one paragraph a line, aligned by [gravity] (Gravity.START, CENTER or END). */
@Composable
fun BasicValnorenBody(body: List<String>, modifier: Modifier = Modifier, gravity: Int = Gravity.CENTER) {
    val align = when (gravity) {
        Gravity.START -> TextAlign.Start
        Gravity.END -> TextAlign.End
        else -> TextAlign.Center
    }
    Column(modifier = modifier) {
        body.forEach { line ->
            Text(
                text = line,
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
                textAlign = align,
            )
        }
    }
}

/** A step's header icon, as the step headers draw it; nothing without an icon or its drawable. */
@Composable
fun BasicValnorenFlowIcon(identifier: HeaderIcon?, modifier: Modifier = Modifier) {
    val icon = identifier ?: return
    val resId = icon.headerIconResource()
    if (resId != -1) {
        Image(painter = painterResource(resId), contentDescription = icon.title, modifier = modifier.width(96.dp))
    }
}

/** A step's actions, one button each, then its extra actions. */
@Composable
fun FlowActionsSection(actions: List<Action2>, extraActions: List<Action2>, onActionClick: (Action2) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        (actions + extraActions).forEach { action ->
            ValnorenAction(action, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), onActionClick = onActionClick)
        }
    }
}

/** The primary button of a step with its text. */
@Composable
fun BasicPrimaryButtonText(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    PieButton(
        label = text,
        onClick = onClick,
        variant = ButtonVariant2.Primary,
        modifier = modifier.fillMaxWidth(),
        toggleState = if (enabled) LoadableToggleState.Enabled else LoadableToggleState.Disabled,
    )
}

/** A step list's sub-heading line. */
@Composable
fun SimpleSubHeadingItem(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.subheading,
    )
}

/** A step list's label line; tappable when [onClick] is given. */
@Composable
fun SimpleLabelItem(text: String, onClick: (() -> Unit)? = null) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body,
    )
}

/**
 * The item selection step can go on when every checked item that needs more detail has valid text
 * (its [ItemSelectionData.isTextValid]).
 */
internal fun allSelectedItemsValid(selection: Map<Any, Any>): Boolean =
    selection.values.all { entry -> (entry as? ItemSelectionData)?.let { !it.isChecked.value || it.isTextValid } ?: true }

/**
 * An input step's action: a post carries the text typed in the step's text area under its input's
 * id (with no text area, it goes on as it is); any other action goes on unchanged.
 */
internal fun handleActionClick(
    textAreaInput: FormInput?,
    onActionClick: (Action2) -> Unit,
    inputState: MutableState<BasicValnorenTextAreaData>,
    clicked: Action2,
) {
    if (clicked.type == ActionType2.VALNOREN_POST && textAreaInput != null) {
        onActionClick(clicked.copy(_data = clicked.data + (textAreaInput.id to inputState.value.text.value)))
    } else {
        onActionClick(clicked)
    }
}
