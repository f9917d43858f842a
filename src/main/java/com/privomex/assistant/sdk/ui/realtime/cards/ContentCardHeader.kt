/*
 * Draws the header area of a content card: a row with an optional avatar, a weighted column
 * holding the title, the subtitle and wrapping fact badges, and a trailing action slot.
 * ContentCardHeader maps a CardHeader model onto CardHeaderContent. Only when the header's action
 * is a tap does it make the header clickable, so a tap sends a CardActionCommand with the card id
 * and tap id through the supplied callback. The default callback throws commands away, so without
 * one a tap has no effect.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact
import app.theme3.JetThemeValues
import theme.JetTheme

@Composable
fun CardHeaderContent(
    title: String,
    style: TextStyle = JetThemeValues.typography.cardTitle,
    subtitle: String?,
    facts: List<Fact>,
    modifier: Modifier = Modifier,
    avatar: (@Composable () -> Unit)? = null,
    action: @Composable RowScope.() -> Unit = {},
    maxTitleLines: Int = 1,
    maxSubtitleLines: Int = 1,
    spacing: Dp = JetThemeValues.spacings.contentPadding,
    factSpacing: Dp = JetThemeValues.spacings.itemSpacing,
    rowSpacing: Dp = JetThemeValues.spacings.itemSpacing,
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        avatar?.let {
            Box(modifier = Modifier.align(Alignment.Top)) {
                it()
            }
            Spacer(modifier = Modifier.width(spacing))
        }
        // Weight 1f gives the column whatever width the avatar and the action slot leave, so a
        // long title is cut short with an ellipsis instead of pushing the action off the row.
        Column(modifier = Modifier.weight(1f).align(Alignment.Top)) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The title takes weight 1f so that the content slot is pushed to the right end of
                // the title line, and the title is ellipsized after maxTitleLines lines.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = JetThemeValues.colors.textPrimary,
                    maxLines = maxTitleLines,
                    overflow = TextOverflow.Ellipsis,
                    style = style
                )
                content()
            }
            // A subtitle that is null, empty or only whitespace is skipped entirely and leaves no
            // empty line.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = JetThemeValues.colors.textSecondary,
                    maxLines = maxSubtitleLines,
                    overflow = TextOverflow.Ellipsis,
                    style = JetThemeValues.typography.cardSubtitle
                )
            }
            // The spacer is added only when there are facts, so an empty list adds no vertical
            // gap. FlowRow wraps the badges onto new lines, with factSpacing between badges and
            // rowSpacing between lines.
            if (facts.isNotEmpty()) {
                Spacer(modifier = Modifier.height(rowSpacing))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(factSpacing),
                    verticalArrangement = Arrangement.spacedBy(rowSpacing)
                ) {
                    facts.forEach { FactBadge(it) }
                }
            }
        }
        // The action slot is drawn after the weighted column, at the trailing edge of the row, and
        // its default empty lambda draws nothing.
        action()
    }
}

@Composable
fun ContentCardHeader(
    cardId: String,
    header: CardHeader,
    dispatchAction: (ConversationCommand) -> Unit = ::ignoreCommand
) {
    // Only a Tap action gives an id here; a null action or any other kind of action gives null,
    // and then the header is not clickable.
    val tapId = (header.action as? CardAction.Tap)?.id
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.cardBackground)
            .padding(JetThemeValues.spacings.contentPadding),
        horizontalAlignment = Alignment.Start
    ) {
        val headerModifier = if (tapId != null) {
            Modifier.clickable {
                dispatchCardAction(dispatchAction, cardId, tapId)
            }
        } else {
            Modifier
        }
        CardHeaderContent(
            title = header.title,
            subtitle = header.subtitle,
            facts = header.facts,
            modifier = headerModifier.then(Modifier.fillMaxWidth()),
            avatar = header.avatarUrl?.let { @Composable { ContentCardAvatar(it) } },
            maxTitleLines = 1,
            maxSubtitleLines = 1
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ContentCardHeaderPreview() {
    JetTheme {
    }
}

/**
 * This is the default for dispatchAction; it takes the command and discards it, and the Suppress
 * annotation silences the warning about the unused parameter.
 */
private fun ignoreCommand(@Suppress("UNUSED_PARAMETER") command: ConversationCommand) = Unit

/**
 * The two ids are passed in order, card id first: cardId "c1" with tap id "open" becomes
 * CardActionCommand("c1", "open").
 */
private fun dispatchCardAction(
    dispatchAction: (ConversationCommand) -> Unit,
    cardId: String,
    actionId: String
) {
    dispatchAction(
        ConversationCommand.CardActionCommand(cardId, actionId)
    )
}
