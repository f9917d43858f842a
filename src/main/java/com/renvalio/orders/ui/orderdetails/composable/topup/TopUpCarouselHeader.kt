/*
 * Draws the header row of a top-up carousel: a title column that takes the leftover width and,
 * when a timer state is given, a timer tag held at the top of the trailing edge.
 * TopUpCarouselHeader hands its title, subtitle, description, label and click handler to
 * TopUpCarouselTitleAndSubtitle. That column merges everything into one accessibility node, marked
 * as a heading with a single click action. The subtitle row clears its own semantics, while its
 * info icon still takes touch and calls the same onClick. Two previews show the header with and
 * without a timer.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.renvalio.widgets.composable.TimerTag
import app.theme3.JetThemeValues
import drawables.PieIconIds as AppIcons
import java.time.Duration
import app.linkify.UiText
import app.linkify.asString
import ui.prompts.TimerState
import app.theme.JetBridgeTheme

@Composable
fun TopUpCarouselHeader(
    timerState: TimerState?,
    title: UiText,
    modifier: Modifier = Modifier,
    subTitle: UiText? = null,
    contentDescription: UiText? = null,
    onClick: () -> Unit = { },
    onClickLabel: UiText? = null,
) {
    // IntrinsicSize.Min bounds the row height by its children's minimum intrinsic heights, so the
    // timer column gets a finite height that its weighted Spacer can fill.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(
                horizontal = JetThemeValues.spacings.contentSpacing,
                vertical = 0.dp,
            )
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The weight gives the title column all width left after the timer column is measured, so
        // a long title wraps instead of pushing the tag out of the row.
        TopUpCarouselTitleAndSubtitle(
            title = title,
            modifier = Modifier.weight(1.0f),
            subTitle = subTitle,
            contentDescription = contentDescription,
            onClickLabel = onClickLabel,
            onClick = onClick,
        )
        // When timerState is null nothing trails the title, and the weighted title column spans
        // the whole padded row.
        timerState?.let {
            Column(
                // Keep the timer tag aligned to the top start
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The minimum size keeps the tag at least 55 by 24 dp even for short
                // remaining-time text, and the test tag lets UI tests locate it.
                TimerTag(
                    uiModel = timerState,
                    modifier = Modifier
                        .sizeIn(minWidth = 55.dp, minHeight = 24.dp)
                        .testTag("carousel_header_trailing_tag_test_tag"),
                )
                // The spacer takes the column height left below the tag, so when the title and
                // subtitle are taller the tag stays at the top.
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }

    }
}

@PreviewFontScale
@PreviewLightDark
@Composable
private fun TopUpCarouselHeaderPreview() {
    JetBridgeTheme(true) {
        TopUpCarouselHeader(
            title = UiText.fromString("This is a title"),
            subTitle = UiText.fromString("This is a subtitle"),
            timerState = null,
            contentDescription = UiText.fromString("This is just a content description"),
            modifier = Modifier.fillMaxWidth()
        )
    }

}

@PreviewFontScale
@PreviewLightDark
@Composable
private fun TopUpCarouselHeaderWithTimerPreview() {
    JetBridgeTheme(true) {
        // Duration.ofMinutes(11).toString() gives the ISO-8601 text PT11M, so the preview tag
        // shows that string.
        TopUpCarouselHeader(
            title = UiText.fromString("This is a title"),
            timerState = TimerState.NormalTime(
                remainingTime = UiText.fromString(Duration.ofMinutes(11).toString().uppercase())
            ),
            contentDescription = UiText.fromString("This is just a content description"),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun TopUpCarouselTitleAndSubtitle(
    title: UiText,
    modifier: Modifier = Modifier,
    subTitle: UiText? = null,
    contentDescription: UiText? = null,
    onClickLabel: UiText? = null,
    onClick: () -> Unit = { },
) {
    // If the contentDescription and onClickLabel are not defined, default to a empty string
    val defaultContentDescription = contentDescription?.let { it.asString() } ?: ""
    // A null description or label falls back to a blank string, so the semantics block below
    // always gets a non-null value.
    val defaultOnClickLabel = onClickLabel?.let { it.asString() } ?: ""
    Column(
        modifier.clearAndSetSemantics {
            heading()
            this.contentDescription = defaultContentDescription
            // Returning true reports the accessibility click as handled after the caller's onClick
            // runs.
            this.onClick(label = defaultOnClickLabel) {
                onClick()
                true
            }
        },
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.textSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The end padding keeps the title text clear of the timer tag beside it.
        Text(
            modifier = Modifier.padding(end = JetThemeValues.spacings.itemSpacing),
            text = title.asString(),
            color = JetThemeValues.colors.titleText,
            style = JetThemeValues.typography.bodyXLarge,
        )

        // The subtitle gets the same onClick, so tapping its icon and the accessibility click on
        // the column trigger one action.
        subTitle?.let {
            TopUpCarouselHeaderSubTitle(
                text = it,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun TopUpCarouselHeaderSubTitle(
    text: UiText,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = AppIcons.ic_pie_alert_info_info_circle,
    contentDescription: UiText? = null,
    onClick: () -> Unit = { },
) {
    Row(
        // Semantics are provided by the enclosing title column
        modifier = modifier.clearAndSetSemantics {  },
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.inlineSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text.asString(),
            color = JetThemeValues.colors.subtitleText,
            style = JetThemeValues.typography.bodySmall,
        )
        // Touch reaches onClick only through this 16 dp icon, because the enclosing column sets
        // its click action in semantics and has no clickable modifier.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onClick)
                .testTag("carousel_header_icon_test_tag"),
            imageVector = ImageVector.vectorResource(id = icon),
            tint = JetThemeValues.colors.subtitleText,
            contentDescription = contentDescription?.asString()
        )
    }
}
