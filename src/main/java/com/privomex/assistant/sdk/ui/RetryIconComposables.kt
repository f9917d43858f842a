/*
 * Holds one shared composable lambda that draws the refresh vector icon with a "Retry" content
 * description, for callers that take an icon slot as a parameter.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import drawables.PieIconIds

public object RetryIconComposables {
    public val retryIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_refresh),
                contentDescription = "Retry",
            )
        }
}
