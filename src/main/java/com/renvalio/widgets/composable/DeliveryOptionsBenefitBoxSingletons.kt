/*
 * Keeps three stored Compose lambdas that render DeliveryOptionsBenefitBox at a fixed 50 dp with
 * empty content. They differ only in the enabled and isSelected flags, so each visual state can be
 * shown on its own.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DeliveryOptionsBenefitBoxSingletons {

    /**
     * Enabled and selected state.
     */
    val benefitBoxSelectedPreview: @Composable () -> Unit = {
        DeliveryOptionsBenefitBox(
            enabled = true,
            isSelected = true,
            modifier = Modifier.size(50.dp),
            content = { _, _ -> }
        )
    }

    /**
     * Enabled but unselected, for contrast with the selected box.
     */
    val benefitBoxUnselectedPreview: @Composable () -> Unit = {
        DeliveryOptionsBenefitBox(
            enabled = true,
            isSelected = false,
            modifier = Modifier.size(50.dp),
            content = { _, _ -> }
        )
    }

    /**
     * Both flags off, covering the disabled state.
     */
    val benefitBoxDisabledPreview: @Composable () -> Unit = {
        DeliveryOptionsBenefitBox(
            enabled = false,
            isSelected = false,
            modifier = Modifier.size(50.dp),
            content = { _, _ -> }
        )
    }
}
