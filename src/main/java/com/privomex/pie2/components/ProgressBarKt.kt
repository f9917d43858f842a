/*
 * Draws a progress bar as a Column with an optional label row, the indicator, and optional
 * assistive text underneath. PieProgressBar first checks that the label and track visibility make
 * sense together. It then turns a null visibility into Visible and a null tone into Primary, and
 * feeds those same resolved values both to the progressBar modifier and to
 * PieProgressBarTokens.colors. The colors and the indicator modifier then go to the private
 * DeterminateProgress, which animates the value before drawing it.
 */
package com.privomex.pie2.components

import app.ui.applyHideSemantics
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme3.JetThemeValues
import pie2.semantics.progressBar
import theme.JetTheme

@Composable
public fun PieProgressBar(
    label: FormLabel,
    mode: ProgressIndicatorState,
    modifier: Modifier = Modifier,
    assistive: AssistiveTextData? = null,
    visibility: Visibility? = Visibility.Visible,
    tone: ButtonColorRole? = ButtonColorRole.Primary,
) {
    // Throws IllegalArgumentException only when visibility is Invisible and the label is not a
    // FormLabelSource; a null visibility passes this check and is treated as Visible further down.
    require(!(visibility == Visibility.Invisible && label !is FormLabelSource)) {
        "Setting the track to Invisible requires a visible ProgressBarLabel to provide context to the user."
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only a FormLabelSource gets a visible label row; any other FormLabel is still passed to
        // the progressBar modifier below.
        if (label is FormLabelSource) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(PieProgressBarTokens.labelSpacing),
            ) {
                // Only the Text variant can carry an icon. With no iconColor set, the tint falls
                // back to JetThemeValues.colors.iconDefault.
                if (label is FormLabel.IconFormLabel) {
                    // When label.icon is null the row holds only the PieFormLabel text.
                    label.icon?.let { icon ->
                        Icon(
                            icon.tint(label.iconColor ?: JetThemeValues.colors.iconDefault),
                            Modifier
                                .testTag("Pie::ProgressBar::LabelIcon")
                                .size(PieProgressBarTokens.iconSize)
                        )
                    }
                }
                // label.data is reachable here because the enclosing check narrows label to
                // FormLabelSource.
                PieFormLabel(
                    data = label.data,
                    modifier = Modifier.testTag("Pie::ProgressBar::Label"),
                )
            }
        }
        // Padding comes after fillMaxWidth, so it insets the bar within the full width. The
        // modifier and the colors use the same null fallbacks so they cannot disagree; for
        // example, tone = null gives Primary in both.
        val indicatorModifier = Modifier
            .fillMaxWidth()
            .padding(PieProgressBarTokens.indicatorPaddingValues)
            .progressBar(
                label = label,
                assistiveText = assistive,
                track = visibility ?: Visibility.Visible,
                variant = tone ?: ButtonColorRole.Primary,
            )
            .testTag("Pie::ProgressBar::Indicator")
        val progressColors = PieProgressBarTokens.colors(visibility ?: Visibility.Visible, tone ?: ButtonColorRole.Primary)
        when (mode) {
            is ProgressIndicatorState.Determinate -> DeterminateProgress(
                progressColors = progressColors,
                progress = mode.progress,
                modifier = indicatorModifier,
            )
        }
        // Nothing is drawn when assistive is null; a new AssistiveTextData with the same text and
        // variant is shown, while the original object goes to progressBar above.
        assistive?.let { text ->
            PieAssistiveText(
                data = AssistiveTextData(
                    text = text.text,
                    variant = text.variant
                ),
                modifier = Modifier
                    .applyHideSemantics(true)
                    .testTag("Pie::ProgressBar::AssistiveText")
            )
        }
    }
}

/**
 * animateFloatAsState starts at the first progress it receives and then eases toward each new
 * target with ProgressAnimationSpec, so a change from 0.2f to 0.8f glides instead of jumping.
 */
@Composable
private fun DeterminateProgress(
    progressColors: PieProgressBarTokens.Colors,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    val progressState by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "DeterminateProgress"
    )
    // Progress is passed as a lambda that reads the animated state. The gap between segments is
    // leadingOffset, and the empty drawStopIndicator draws no end marker on the track.
    LinearProgressIndicator(
        progress = { progressState },
        modifier = modifier,
        color = progressColors.progressColor().value,
        trackColor = progressColors.trackColor().value,
        gapSize = PieProgressBarTokens.leadingOffset,
        drawStopIndicator = { }
    )
}

@Composable
private fun IndeterminateProgress(
    progressColors: PieProgressBarTokens.Colors,
    modifier: Modifier = Modifier,
) {
    LinearProgressIndicator(
        modifier = modifier,
        color = progressColors.progressColor().value,
        trackColor = progressColors.trackColor().value,
        gapSize = PieProgressBarTokens.trailingOffset
    )
}

/**
 * Passes visibility Visible, so the require check holds whatever the label kind; renders a
 * half-filled (0.5f) primary bar with assistive text inside JetTheme.
 */
@Composable
private fun PieProgressBarPreview() {
    JetTheme {
        PieProgressBar(
            label = FormLabel.IconFormLabel(FormLabelData("Progress Bar Label")),
            mode = ProgressIndicatorState.Determinate(progress = 0.5f),
            assistive = AssistiveTextData("This is an assistive text", AssistiveTextVariant.Default),
            visibility = Visibility.Visible,
            tone = ButtonColorRole.Primary,
        )
    }
}
