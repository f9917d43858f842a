/*
 * Keeps the fixed composable content for a settings icon and an audio-route sheet as properties of
 * one object, built once. None of the lambdas captures anything, so every read of a property
 * returns the same instance. All sizes, colors and text styles come from JetThemeValues, and all
 * text comes from AssistantStrings. Because of this, each lambda follows the theme and locale in
 * effect where it is composed.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import drawables.PieIconIds

internal object RealtimeCallScreenSingletons {
    /**
     * Draws the filled settings icon in the theme icon color at half its alpha. The settings title
     * string serves as its accessibility description.
     */
    val settingsIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_settings_filled_large),
            contentDescription = stringResource(AssistantStrings.assistant_settings_title),
            tint = JetThemeValues.colors.iconColor.copy(alpha = 0.5f),
        )
    }

    /**
     * The top padding uses titleTopSpacing and the bottom padding uses sectionSpacing, so the gap
     * above the heading differs from the gap below it. The LazyItemScope receiver lets this lambda
     * be passed as lazy list item content.
     */
    val audioRouteSheetTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_audio_route_sheet_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = JetThemeValues.spacings.contentInset,
                    top = JetThemeValues.spacings.titleTopSpacing,
                    end = JetThemeValues.spacings.contentInset,
                    bottom = JetThemeValues.spacings.sectionSpacing,
                ),
            color = JetThemeValues.colors.sectionTitleColor,
            style = JetThemeValues.typography.titleStyle,
        )
    }

    /**
     * The divider is drawn before the heading, which separates this section from the items above
     * it. Vertical sectionSpacing pads both above and below the text.
     */
    val voiceSectionTitleLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
        Text(
            text = stringResource(AssistantStrings.assistant_audio_route_voice_section_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = JetThemeValues.spacings.contentInset,
                    vertical = JetThemeValues.spacings.sectionSpacing,
                ),
            color = JetThemeValues.colors.sectionTitleColor,
            style = JetThemeValues.typography.titleStyle,
        )
    }

    /**
     * This row uses the message spacings, message color and body style instead of the title ones.
     * The spacings value is read once into a local.
     */
    val noVoicesTextLambda: @Composable LazyItemScope.() -> Unit = {
        val spacings = JetThemeValues.spacings
        Text(
            text = stringResource(AssistantStrings.assistant_audio_route_no_voices_available),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spacings.contentInset,
                    top = spacings.messageTopSpacing,
                    end = spacings.contentInset,
                    bottom = spacings.messageBottomSpacing,
                ),
            color = JetThemeValues.colors.messageTextColor,
            style = JetThemeValues.typography.bodyStyle,
        )
    }

    /**
     * Adds vertical space equal to contentInset, the same value the rows above use as their
     * horizontal inset.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.contentInset))
    }
}
