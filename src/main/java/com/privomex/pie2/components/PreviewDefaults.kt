/*
 * Stacks one assistive text per AssistiveTextVariant entry in a start-aligned column with large
 * spacing. It then wraps that column in a Material Surface so every variant appears on the same
 * themed background.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.JetThemeValues

private object PreviewDefaults {
    val variantListLambda: RenderReturn = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            // Iterating entries covers variants in declaration order, so added variants appear
            // here without edits.
            AssistiveTextVariant.entries.forEach { variant ->
                PieAssistiveText(
                    data = AssistiveTextData(
                        text = "I am a variant=$variant assistive text",
                        variant = variant,
                    ),
                )
            }
        }
    }
    internal val surfaceLambda: RenderReturn = { Surface(content = variantListLambda) }
}
