/*
 * Renders an assistant message whose text is followed by tappable options, each passed back to the
 * caller through onActionClicked. AssistantSingleChoiceOptionMessage hands the text to
 * AnimatedAssistantContentMessage and supplies a footer that lays the actions out in a wrapping
 * FlowRow. LINK actions become underlined link buttons through DisplayActionButton, and every
 * other action type becomes a compact chip through DisplayActionChip. The message's didAnimate
 * flag is the state shared between compositions, so the text animation plays only once per
 * message. DisplayActionButton asks the package manager, through canHandleUrl, whether any
 * activity can open the action's url, and picks and mirrors its icon from that answer.
 */
package com.privomex.assistant.sdk.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.garleren.GarleRenActionType
import com.privomex.assistant.sdk.model.DisplayMessage
import drawables.PieIconIds
import app.theme3.JetThemeValues

@Composable
internal fun AssistantSingleChoiceOptionMessage(
    shouldAnimate: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MessageWithSingleChoiceOption,
    onActionClicked: (action: DisplayAction) -> Unit,
    onContentVisibleChanged: (visible: Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>
) {
    // Animates only when the message has not animated yet and the caller allows it; once
    // didAnimate is true this is false whatever shouldAnimate says.
    val shouldAnimateMessage = !assistantMessage.didAnimate && shouldAnimate
    // Keyed on the message so this completion callback, which sets didAnimate, is rebuilt only
    // when a different message is shown.
    val onContentAnimationCompleted = remember(assistantMessage) {
        {
            assistantMessage.didAnimate = true
        }
    }
    // initiallyVisible follows didAnimate, so a message that already animated starts fully shown
    // instead of replaying.
    AnimatedAssistantContentMessage(
        initiallyVisible = assistantMessage.didAnimate,
        animateText = shouldAnimateMessage,
        messageText = assistantResponse.text,
        onComplete = onContentAnimationCompleted,
        jumpToBottom = jumpToBottom,
        footerContent = {
            if (shouldAnimate) {
                // The options are emitted only while shouldAnimate is true, and the caller is then
                // told the footer content is visible.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().animateContentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The index is ignored; actions appear in list order and wrap onto new lines
                    // when the row is full.
                    assistantResponse.actions.forEachIndexed { _, action ->
                        if (action.type == GarleRenActionType.LINK) {
                            // Only LINK actions get the url check and link icon; all other types
                            // fall through to the chip.
                            DisplayActionButton(action, onActionClicked)
                        } else {
                            DisplayActionChip(action, onActionClicked)
                        }
                    }
                    onContentVisibleChanged(true)
                }
            } else {
                // With shouldAnimate false no options are drawn, and the caller is told the
                // content is not visible.
                onContentVisibleChanged(false)
            }
        }
    )
}

@Composable
private fun DisplayActionButton(
    action: DisplayAction,
    onActionClicked: (action: DisplayAction) -> Unit,
) {
    // Button labels are capitalized with the current locale, while chip labels are shown exactly
    // as given.
    val label = action.label.capitalize(Locale.current)
    val context = LocalContext.current
    // A missing url parameter becomes an empty string, which is still passed to canHandleUrl.
    val url = action.parameters["url"] ?: ""
    // Keyed on the url, so the package manager is queried again only when the url changes.
    val canResolveUrl = remember(url) {
        derivedStateOf {
            canHandleUrl(context, url)
        }
    }

    // A resolvable url gets the external-link icon; otherwise the arrow icon is used.
    val iconId = remember(canResolveUrl) {
        if (!canResolveUrl.value) {
            PieIconIds.ic_pie_arrow_arrow_up_left_large
        } else {
            PieIconIds.ic_pie_link_link_external_large
        }
    }

    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = 48.dp)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Remembered per callback and action so the clickable modifier gets the same lambda across
        // recompositions.
        val borderShape = remember(onActionClicked, action) {
            {
                onActionClicked(action)
            }
        }
        // Weights 0.9 here and 0.1 on the trailing spacer give the bubble 90% of the row width.
        AssistantMessageBubble(
            modifier = Modifier.weight(0.9f).clickable(
                onClick = borderShape
            )
        ) {
            // Mirror the arrow icon when no app can open the url
            val scaleX = if (canResolveUrl.value) {
                1f
            } else {
                -1f
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label takes all width the icon does not need, which keeps the icon at the
                // end of the bubble.
                Text(label, Modifier.weight(1f), color = JetThemeValues.colors.primary, style = JetThemeValues.typography.bodyLarge, textDecoration = TextDecoration.Underline)
                Spacer(Modifier.width(8.dp))
                // A scaleX of -1 flips the icon horizontally without changing its size.
                Icon(painter = painterResource(id = iconId), null, modifier = Modifier.size(24.dp).scale(scaleX = scaleX, scaleY = 1f), tint = JetThemeValues.colors.primary)
            }
        }
        // This ensures that with long labels we don't have the button resize across the screen
        Spacer(modifier = Modifier.weight(0.1f))
    }
}

@Composable
private fun DisplayActionChip(
    action: DisplayAction,
    onActionClicked: (action: DisplayAction) -> Unit,
) {
    val shape = JetThemeValues.shapes.small
    // The end padding spaces neighbouring chips inside the FlowRow.
    val modifier = Modifier.padding(end = 4.dp).defaultMinSize(minWidth = 32.dp)
    AssistChip(
        onClick = remember(onActionClicked, action) {
            {
                onActionClicked(action)
            }
        },
        label = {
            Text(
                action.label,
                modifier = Modifier,
                color = JetThemeValues.colors.primary,
                style = JetThemeValues.typography.labelLarge
            )
        },
        modifier = modifier,
        shape = shape,
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = JetThemeValues.colors.outline
        )
    )
}

private fun canHandleUrl(context: Context, url: String): Boolean {
    // Builds a view intent for the url; resolveActivity returns null when no activity in the
    // default category accepts it, and that null gives false.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    return context.packageManager.resolveActivity(
        intent, PackageManager.MATCH_DEFAULT_ONLY
    ) != null
}
