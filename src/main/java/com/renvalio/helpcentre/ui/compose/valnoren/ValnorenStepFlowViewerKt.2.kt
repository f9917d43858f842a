/*
 * Shows a compensation-method selection step as a scrolling list: a header, a body, an optional
 * subtitle and refund amount, then one button for each action. When `gridViewItem` changes, the
 * whole list fades and slides in from the right while the old one slides out to the left. Each
 * action row switches between its button and a progress indicator based on the pending-request
 * flags, and button clicks go to `onActionClick`.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import banner.ChapiFooterBannerModel
import app.helpcontext.model.Action2 as Action
import app.helpcontext.model.DisplayCompensationMethodSelectionData
import app.helpcontext.model.DisplayCompensationSummarySelectionData
import app.theme3.JetThemeValues

@SuppressLint("UnusedContentLambdaTargetStateParameter", "ComposeModifierMissing")
@Composable
fun ValnorenCompensationMethodSelectionStepFlow(
    data: DisplayCompensationMethodSelectionData,
    pendingCompensationRequest: Boolean,
    pendingCompensationRequestStep: Action?,
    onActionClick: (Action) -> Unit
) {
    // `contentKey` compares `gridViewItem`, so the slide runs only when that value changes. A new
    // `data` object with the same `gridViewItem` is redrawn in place without animation.
    AnimatedContent(
        modifier = Modifier
            .background(JetThemeValues.colors.surface)
            .padding(bottom = 16.dp),
        targetState = data,
        contentKey = { it.gridViewItem },
        transitionSpec = {
            fadeIn() + slideInHorizontally { it } togetherWith
                    fadeOut() + slideOutHorizontally { -it }
        },
        label = "data"
    ) { targetState ->
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                Text(
                    text = targetState.header,
                    modifier = Modifier
                        .padding(8.dp)
                        .testTag("TAG_FLOW_HEADER"),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.titleStyle,
                )
            }
            item {
                BasicValnorenBody(body = targetState.body)
            }
            // The subtitle row is added only when `subtitle` is non-null.
            targetState.subtitle?.let {
                item {
                    Text(
                        text = it,
                        modifier = Modifier.padding(16.dp),
                        color = JetThemeValues.colors.textPrimary,
                        style = JetThemeValues.typography.bodyStyle,
                    )
                }
            }
            // Both null and "" skip the refund row, so the `!!` below cannot fail.
            if (!targetState.refundAmount.isNullOrEmpty()) {
                item {
                    Text(
                        text = targetState.refundAmount!!,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = JetThemeValues.colors.textPrimary,
                        style = JetThemeValues.typography.titleStyle,
                    )
                }
            }
            // Rows are keyed by `analyticsId`, so no two actions may share one: LazyColumn rejects
            // duplicate keys.
            items(
                items = targetState.actions,
                key = { it.analyticsId }
            ) {
                // A row shows the spinner only if a request is pending, it equals
                // `pendingCompensationRequestStep`, and it is still in the current action list.
                // For example, with actions A and B, `pendingCompensationRequest` true and step B,
                // B fades to the spinner while A keeps its button.
                AnimatedContent(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    targetState = pendingCompensationRequest
                            && pendingCompensationRequestStep == it
                            && targetState.actions.contains(it),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "ProgressIndicatorAnimation"
                ) { animatedTargetState: Boolean ->
                    if (animatedTargetState) {
                        OutlinedProgressIndicator()
                    } else {
                        // While any request is pending, every remaining button is disabled, so a
                        // second action cannot be started until the first one finishes.
                        BasicPrimaryButtonText(
                            text = it.label,
                            enabled = !pendingCompensationRequest,
                            onClick = { onActionClick(it) }
                        )
                    }
                }
            }
        }
    }
}
