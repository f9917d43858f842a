/*
 * Defines one shared composable lambda that draws a 28dp age-restriction icon, tinted with the
 * theme content color and carrying a test tag for UI tests.
 */
package menu.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import theme.JetTheme

/**
 * The lambda is held in an object property, so it is built once and the same instance is returned
 * on every read.
 */
@Suppress("unused", "ktlint:standard:property-naming")
internal object BasketItemDetailsSingletons {
    // Age restriction badge shown next to a basket item
    val ageRestrictionIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_pie_agelimit_over_18_filled),
            contentDescription = null,
            modifier = Modifier.size(28.dp).testTag("TAG_BASKET_ITEM_AGE_RESTRICTION"),
            tint = JetTheme.colors.content,
        )
    }
}
