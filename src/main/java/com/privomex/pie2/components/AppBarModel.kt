/*
 * Immutable data model for a top app bar, holding its navigation control, content mode, modifier,
 * optional actions and fill variant, which defaults to Filled.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import app.ui.ElementMarker

@Immutable
data class AppBarModel(
    val navigationControl: CardAction2?,
    val mode: TopBarContent,
    val modifier: Modifier = Modifier,
    val actions: AppBarActions? = null,
    val variant: FillMode = FillMode.Filled,
) : ElementMarker
