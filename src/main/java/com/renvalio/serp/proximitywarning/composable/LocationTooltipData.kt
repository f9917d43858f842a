/*
 * Holds a tooltip's modifier, styled body text, optional title and optional accessible action,
 * each with a default.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.ui.AccessibleAction

data class LocationTooltipData(
    val modifier: Modifier = Modifier,
    val bodyText: AnnotatedString = AnnotatedString(""),
    val title: String? = null,
    val action: AccessibleAction? = null,
)
