/*
 * Keeps a sample progress bar with a placeholder icon label, a determinate value of 0.5f, theme
 * content padding and assistive text. Callers reach it only through a wrapper that draws it on a
 * Surface.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import drawables.PieIconIds
import app.theme3.JetThemeValues

internal object ProgressBarSingletons {
    /**
     * Private, so the only way to show this content is through progressBarSurface.
     */
    private val progressBarContent =
        @Composable {
            PieProgressBar(
                label =
                    FormLabel.IconFormLabel(
                        FormLabelData("Label"),
                        icon = IconContent.BasicIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder)),
                    ),
                mode = ProgressIndicatorState.Determinate(0.5f),
                modifier = Modifier.padding(JetThemeValues.spacings.contentPadding),
                assistive = AssistiveTextData("Assistive Text"),
            )
        }

    /**
     * The Surface supplies the themed background and content color behind the bar.
     */
    val progressBarSurface =
        @Composable {
            Surface {
                progressBarContent.invoke()
            }
        }
}
