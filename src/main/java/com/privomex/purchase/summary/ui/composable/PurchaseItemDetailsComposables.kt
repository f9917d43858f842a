package com.privomex.purchase.summary.ui.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import drawables.PieIconIds

/**
 * Holds small item-detail rendering lambdas used by [PurchaseItemDetails].
 */
internal object PurchaseItemDetailsComposables {
    /**
     * Small inline-content icon used by [BasketDetailWithIcon].
     */
    val ageRestrictionIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_agelimit_over_18_filled),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .testTag("TAG_BASKET_ITEM_AGE_RESTRICTION"),
            tint = JetThemeValues.colors.iconColor
        )
    }
}
