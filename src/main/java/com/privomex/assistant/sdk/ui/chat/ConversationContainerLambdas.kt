/*
 * Provides two reusable composable icon lambdas, a refresh icon labelled "Retry" and a close icon
 * labelled "Close options", to pass as slot content.
 */
package com.privomex.assistant.sdk.ui.chat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import drawables.PieIconIds

/**
 * Loads the icon from a vector drawable resource.
 */
internal val retryIconLambda: @Composable () -> Unit =
    {
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_refresh),
            contentDescription = "Retry",
        )
    }
/**
 * Uses Material's built-in Close vector, so no drawable resource is needed.
 */
internal val closeIconLambda: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close options",
        )
    }
