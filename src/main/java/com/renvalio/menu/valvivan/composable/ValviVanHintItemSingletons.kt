/*
 * Holds one composable lambda that draws a ValviVanHintItem with a fixed icon and the pay hint
 * string, created once so callers share that instance.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.DrawableIds
import app.resources4.StringResources2

internal object ValviVanHintItemSingletons {

    val hintItemLambda: @Composable () -> Unit = {
        ValviVanHintItem(
            iconId = DrawableIds.img_pie_commission_small,
            text = stringResource(id = StringResources2.group_ordering_create_group_hint_pay),
        )
    }
}
