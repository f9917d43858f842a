/*
 * Builds a preview grid of badges: for every ComponentSize5 value it prints the size name, then
 * adds one row per ColorRole holding four PieBadge variants. The private surfaceContent lambda
 * holds the layout, and badgePreview wraps it in a Material 3 Surface, so badgePreview is the
 * member used from outside.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.JetThemeValues

object BadgeComposables {
    private val surfaceContent = @Composable {
        Column(modifier = Modifier.padding(JetThemeValues.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start) {
            // Size is the outer loop and colour role the inner one, so rows are grouped under
            // their size label. The number of rows is the size count times the role count.
            ComponentSize5.entries.forEach { size ->
                Text(text = "$size")
                ColorRole.entries.forEach { colorRole ->
                    Row(verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium)) {
                        // Each row shows four cases: a plain 1, a 1 with a 'K' suffix, a 1 in
                        // Disabled display mode, and the multi-digit value 1000.
                        PieBadge(number = 1, size = size, variant = colorRole)
                        PieBadge(number = 1, size = size, variant = colorRole, suffix = 'K')
                        PieBadge(number = 1, size = size, variant = colorRole, displayMode = DisplayMode.Disabled)
                        PieBadge(number = 1000, size = size, variant = colorRole)
                    }
                }
            }
        }
    }

    val badgePreview = @Composable {
        Surface {
            surfaceContent()
        }
    }
}
