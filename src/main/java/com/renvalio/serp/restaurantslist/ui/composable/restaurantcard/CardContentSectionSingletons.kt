/*
 * Holds one prebuilt composable lambda. It draws the localized new-place label as small label text
 * in the on-primary color, padded by the theme's small horizontal and extra-small vertical
 * spacing.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringIds
import app.theme3.AppTheme

object CardContentSectionSingletons {
    /**
     * A val on an object is created once, so every caller shares this same lambda instance rather
     * than building a new one at each call site.
     */
    val placeNewLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.place_new_label),
            modifier = Modifier.padding(
                horizontal = AppTheme.spacings.small,
                vertical = AppTheme.spacings.extraSmall
            ),
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.labelSmall
        )

    }
}
