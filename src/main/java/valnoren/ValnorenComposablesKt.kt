/*
 * Renders one help action as optional pre-text, then a control chosen by the action's button type,
 * then optional post-text, emitted in that order into the caller's layout. ValnorenAction picks a
 * button style for each type and derives the button state from loadState and enabled. Option-style
 * types go to the private ValnorenOptionButton, a clickable full-width text row with a divider.
 * Every control calls onActionClick with the same action, sentence-cases the title and passes
 * LocalShimmerEnabled.current to skeleton.
 */
package valnoren

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.skeleton
import app.helpcontext.model.Action2 as Action
import app.helpcontext.model.ButtonVariant
import drawables.PieIconIds
import app.help.model.ZendeskMessagingLoadingState as LoadState
import strings.SentenceCase
import app.theme3.AppTheme

@Composable
fun ValnorenAction(
    action: Action,
    modifier: Modifier = Modifier.Companion.fillMaxWidth(),
    loadState: LoadState? = LoadState.NOT_LOADING,
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Center,
    onActionClick: (Action) -> Unit
) {
    // Only the action whose id is exactly "FoodQuality" gets a leading icon. For every other id
    // this stays null and the buttons below get no icon, and the option row never shows one.
    val itemLeadingIcon: Int? = if (action.id == "FoodQuality") {
        PieIconIds.ic_pie_alert_info_alert_circle_filled_large
    } else {
        null
    }
    val preText = action.preText
    if (!preText.isNullOrEmpty()) {
        // Each preText entry becomes its own line, so ["Step one", "Step two"] gives "Step
        // one\nStep two". A null or empty list emits nothing.
        val text = preText.joinToString("\n")
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            style = AppTheme.typography.textStyle,
            color = AppTheme.colors.textPrimary,
            textAlign = textAlign,
        )
    }
    // The button type alone chooses the control. The modifier argument reaches the three PieButton
    // branches but not the option row.
    when (action.buttonType) {
        ButtonVariant.PRIMARY -> {
            PieButton(
                label = SentenceCase.capSentences(action.title),
                onClick = { onActionClick(action) },
                variant = ButtonVariant2.Primary,
                modifier = modifier.skeleton(
                    BadgeShape.Box(AppTheme.shapes.corners),
                    LocalShimmerEnabled.current
                ),
                leadingIcon = itemLeadingIcon?.let {
                    IconContent.DecorativeIcon(
                        painter = painterRes(itemLeadingIcon)
                    )
                },
                size = ComponentSize2.Large,
                toggleState = when (loadState) {
                    // Only the primary button reacts to loadState. LOADING shows a loading state
                    // whatever enabled is, while null or any other state falls through to the
                    // enabled check.
                    LoadState.LOADING -> LoadableToggleState.Loading()
                    else -> {
                        if (enabled) {
                            LoadableToggleState.Enabled
                        } else {
                            LoadableToggleState.Disabled
                        }
                    }
                },
                width = WidthMode.Fluid,
            )
        }

        // Secondary and close types share one style and do not read loadState, so they never show
        // a loading state.
        ButtonVariant.SECONDARY, ButtonVariant.CLOSE_BUTTON -> {
            PieButton(
                label = SentenceCase.capSentences(action.title),
                onClick = { onActionClick(action) },
                variant = ButtonVariant2.Secondary,
                modifier = modifier.skeleton(
                    BadgeShape.Box(AppTheme.shapes.corners),
                    LocalShimmerEnabled.current
                ),
                leadingIcon = itemLeadingIcon?.let {
                    IconContent.DecorativeIcon(
                        painter = painterRes(itemLeadingIcon)
                    )
                },
                size = ComponentSize2.Large,
                toggleState = if (enabled) {
                    LoadableToggleState.Enabled
                } else {
                    LoadableToggleState.Disabled
                },
                width = WidthMode.Fluid,
            )
        }

        ButtonVariant.FOOD_SAFETY, ButtonVariant.OPTION_EXTRA, ButtonVariant.OPTION -> {
            // The option row receives only the action and the callback, so enabled, loadState,
            // textAlign and the leading icon have no effect here.
            ValnorenOptionButton(action, onActionClick)
        }

        ButtonVariant.FOOD_SAFETY_LARGE_TEXT, ButtonVariant.TEXT_ONLY -> {
            // This is the ghost style, and unlike the other PieButton branches it adds
            // fillMaxWidth after the caller's modifier.
            PieButton(
                label = SentenceCase.capSentences(action.title),
                onClick = { onActionClick(action) },
                variant = ButtonVariant2.Ghost,
                modifier = modifier
                    .fillMaxWidth()
                    .skeleton(
                        BadgeShape.Box(AppTheme.shapes.corners),
                        LocalShimmerEnabled.current
                    ),
                leadingIcon = itemLeadingIcon?.let {
                    IconContent.DecorativeIcon(
                        painter = painterRes(itemLeadingIcon)
                    )
                },
                size = ComponentSize2.Large,
                width = WidthMode.Fluid,
                toggleState = if (enabled) {
                    LoadableToggleState.Enabled
                } else {
                    LoadableToggleState.Disabled
                },
            )
        }
    }

    val postText = action.postText
    // Post-text is handled the same way as pre-text and is emitted after the control with the same
    // padding, style and alignment.
    if (!postText.isNullOrEmpty()) {
        val text = postText.joinToString("\n")
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            style = AppTheme.typography.textStyle,
            color = AppTheme.colors.textPrimary,
            textAlign = textAlign,
        )
    }
}

/**
 * Renders an option as a full-width column that wraps its height, centred vertically. It shows the
 * sentence-cased title, start-aligned in 16dp padding, with a 1dp divider below. The whole column,
 * not just the text, receives the click.
 */
@Composable
private fun ValnorenOptionButton(action: Action, onActionClick: (Action) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .clickable { onActionClick(action) }
            .skeleton(
                BadgeShape.Box(AppTheme.shapes.corners),
                LocalShimmerEnabled.current
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = SentenceCase.capSentences(action.title),
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            style = AppTheme.typography.textStyle,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
        )
        // Draws a 1dp line in the theme's divider colour under each option, which separates
        // options stacked one after another.
        Divider(modifier = Modifier, thickness = 1.dp, color = AppTheme.colors.divider)
    }
}
