package com.privomex.assistant.sdk.ui.chat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.icons2.CloseIcon
import drawables.PieIconIds
import holders.Defaults

/**
 * These top-level values give callers one shared lambda instead of a new one on each
 * recomposition.
 */
internal val retryIconLambda: @Composable () -> Unit =
    {
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_refresh),
            contentDescription = "Retry",
        )
    }
internal val closeIconLambda: @Composable () -> Unit =
    {
        Icon(
            imageVector = CloseIcon.getCloseIcon(Defaults.Filled),
            contentDescription = "Close options",
        )
    }
