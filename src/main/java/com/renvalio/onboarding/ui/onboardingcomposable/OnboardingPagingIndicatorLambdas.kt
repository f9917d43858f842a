/*
 * Prebuilt composable lambdas that call OnboardingPagingIndicator with fixed arguments, either on
 * their own or inside a full-screen layout. The strings "welcome" and "ltkwymigration" match
 * routes declared in OnboardingStep. The last lambda nests the column layout inside a Surface, so
 * both of them render the same indicator.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme

internal object OnboardingPagingIndicatorLambdas {
    val welcomeIndicatorLambda: @Composable () -> Unit = {
        OnboardingPagingIndicator(true, 0, "welcome", 6)
    }
    /**
     * This is the only indicator lambda that passes a modifier, which adds 32dp of horizontal
     * padding.
     */
    val helloIndicatorLambda: @Composable () -> Unit = {
        OnboardingPagingIndicator(
            true,
            0,
            "hello",
            4,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
    }
    val ltkwyMigrationIndicatorLambda: @Composable () -> Unit = {
        OnboardingPagingIndicator(true, 4, "ltkwymigration", 5)
    }
    /**
     * Fills the screen with the theme background colour and aligns the column's content to the
     * bottom centre.
     */
    val columnPreviewLambda: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background),
            Alignment.BottomCenter
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Draws a full-width red strip, 32dp tall, directly above the indicator.
                Spacer(Modifier.height(32.dp).fillMaxWidth().background(Color.Red))
                OnboardingPagingIndicator(true, 0, "welcome", 6)
            }
        }
    }
    /**
     * Reuses columnPreviewLambda as the Surface content instead of repeating the layout.
     */
    val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(modifier = Modifier.fillMaxSize(), content = columnPreviewLambda)
    }
}
