/*
 * Holds a shared composable lambda for the label of the simulated-talk onboarding button: a 14 sp
 * Text loaded from string resources. Callers can pass this same instance as RowScope button
 * content.
 */
package com.privomex.assistant.sdk.ui.realtime.onboarding.steps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.assistant4.AssistantStrings

internal object ComposableSingletonsEntityFunctionsStepDark {

    // Содержимое кнопки симуляции разговора
    val simTalkButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_onboarding_btn_sim_talk),
            fontSize = 14.sp,
        )
    }
}
