/*
 * Holds ready-made composable lambdas: a themed plus icon for a button row and a sample list item
 * filled with fixed text, a zero count and no image.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import drawables.PieIconIds
import app.theme3.JetThemeValues

internal object BrandedItemsListItemComposables {
    /**
     * A null contentDescription makes accessibility services skip the icon; its tint follows the
     * theme's button content color.
     */
    val buttonIconLambda: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_plus),
            contentDescription = null,
            tint = JetThemeValues.colors.buttonContent,
        )
    }

    /**
     * Every callback here does nothing, so the item only renders and reacts to no input.
     */
    val listItemLambda: @Composable () -> Unit = {
        BrandedItemsListItem(
            title = "Frosty Farm Cookie Dough 100ml",
            price = "£2.00",
            description = "Vanilla ice cream with brownie-style cookie dough chunks, gold cookie swirls and white chocolate chunks",
            imageUri = null,
            onItemSelected = { } ,
            onAddListener = { },
            count = 0,
            getDishImageUri = { "" },
        )
    }
}
