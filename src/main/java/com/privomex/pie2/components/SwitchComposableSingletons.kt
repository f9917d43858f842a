/*
 * Builds a fixed sample of PieSwitch states inside a Surface. It covers checked and unchecked
 * switches, start, end and invisible labels, enabled and disabled switches, and long labels in a
 * 200.dp width. The private column lambda is created once as the object's property and reaches
 * callers only through surfaceSwitchContent.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import com.privomex.pie2.components.AccessibleLabel.EndLabel
import com.privomex.pie2.components.AccessibleLabel.InvisibleLabel
import com.privomex.pie2.components.AccessibleLabel.StartLabel

internal object SwitchComposableSingletons {
    /**
     * Held as a composable lambda value so Surface can take it directly as content. Items are
     * spaced by the theme's medium spacing and aligned to the start.
     */
    private val labelledSwitchesContent = @Composable {
        Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            PieSwitch(
                checked = true,
                label = StartLabel("Label")
            )

            PieSwitch(
                checked = false,
                label = EndLabel("Label")
            )

            PieSwitch(
                checked = true,
                label = StartLabel("Label"),
                enabled = false
            )

            PieSwitch(
                checked = false,
                label = InvisibleLabel("Label"),
                enabled = false,
            )

            // Fixing the width at 200.dp makes the long text share limited room with the switch,
            // once with a start label and once with an end label.
            PieSwitch(
                checked = true,
                label = StartLabel("Label with a very very very very very very long text"),
                modifier  = Modifier.width(200.dp),
                enabled = true,
            )

            PieSwitch(
                checked = true,
                label = EndLabel("Label with a very very very very very very long text"),
                modifier  = Modifier.width(200.dp),
                enabled = true,
            )
        }
    }

    /**
     * The sample is wrapped in a Surface to give it a themed background.
     */
    val surfaceSwitchContent: @Composable () -> Unit = {
        Surface(
            content = labelledSwitchesContent
        )
    }
}
