package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Composables for [RobotSafetyChecksScreen]
 */
internal object RobotSafetyChecksComposables {
    /**
     * Content lambda that passes its padding to [RobotSafetyChecksItems]
     */
    val scaffoldLambda: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        RobotSafetyChecksItems(paddingValues = paddingValues)
    }

    /**
     * Lambda showing [RobotSafetyChecksScreen] with its default arguments
     */
    val previewLambda: @Composable () -> Unit = {
        RobotSafetyChecksScreen()
    }
}
