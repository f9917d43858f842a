/*
 * Renders the onboarding step that explains the call controls on a dark theme. A rounded card
 * holds inert copies of the basket, composer, microphone and end-call buttons, and a centred list
 * of localized captions follows it. The buttons get fixed sample states: a count of 2, the
 * composer disabled and the microphone on. This lets the preview look like a live call without
 * reading or changing any call state. Colors come from ThemeColors and the card shape from
 * AppShapes.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privomex.assistant.sdk.ui.realtime.BasketButton
import com.privomex.assistant.sdk.ui.realtime.CallButtonDefaults
import com.privomex.assistant.sdk.ui.realtime.ComposerButton
import com.privomex.assistant.sdk.ui.realtime.EndCallButton
import com.privomex.assistant.sdk.ui.realtime.MicButton
import onboarding.ui.ThemeColors
import app.assistant4.AssistantStrings
import shapes.AppShapes

/**
 * Шаг: Элементы управления звонком.
 */
@Composable
internal fun CallControlsStepDark() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Декоративный ряд кнопок (onClick пустые)
        Row(
            modifier = Modifier
                .clip(
                    AppShapes.rounded(16.dp)
                )
                .background(ThemeColors.cardBackground())
                .border(
                    1.dp,
                    ThemeColors.cardBorder(),
                    AppShapes.rounded(16.dp),
                )
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All four buttons use CallButtonDefaults.LargeSize so they match in size. The count
            // of 2 is a sample value and is not read from any basket.
            BasketButton(
                count = 2,
                onClick = {},
                size = CallButtonDefaults.LargeSize,
            )
            // Equal 12 dp gaps separate the buttons, and the card's 16 dp horizontal padding
            // frames the outer ones.
            Spacer(Modifier.width(12.dp))
            ComposerButton(
                enabled = false,
                onClick = {},
                size = CallButtonDefaults.LargeSize,
            )
            Spacer(Modifier.width(12.dp))
            MicButton(
                micOn = true,
                onToggle = {},
                size = CallButtonDefaults.LargeSize,
            )
            Spacer(Modifier.width(12.dp))
            EndCallButton(
                onClick = {},
                size = CallButtonDefaults.LargeSize,
            )
        }

        Spacer(Modifier.height(16.dp))

        // Пояснения к кнопкам
        val labels = listOf(
            stringResource(AssistantStrings.assistant_onboarding_control_basket),
            stringResource(AssistantStrings.assistant_onboarding_control_composer),
            stringResource(AssistantStrings.assistant_onboarding_control_mic),
            stringResource(AssistantStrings.assistant_onboarding_control_close),
        )

        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One Text is emitted per caption, in the same order as the buttons above: basket,
            // composer, mic, close. Reordering either the buttons or the labels list breaks that
            // correspondence.
            labels.forEach { label ->
                Text(
                    text = label,
                    color = ThemeColors.primaryText(),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    modifier = Modifier.padding(vertical = 2.dp),
                )
            }
        }
    }
}
