/*
 * Provides two composable item lambdas for a lazy list of similar addresses: a section heading and
 * a logo image. Because they are fields of an object, each lambda is created once and the same
 * instance is reused wherever it is passed.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources
import resources.StringResources
import app.theme3.AppTheme

// Cached item lambdas for the similar addresses list
internal object SimilarAddressesListSingletons {
    /**
     * Draws the heading from a string resource, styled and spaced by AppTheme values.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.one_address_autocomplete_similar_addresses_title),
            modifier = Modifier.padding(vertical = AppTheme.spacings.large),
            color = AppTheme.colors.text,
            style = AppTheme.typography.heading
        )
    }
    /**
     * A null contentDescription marks the logo as decorative for accessibility services. Its size
     * is fixed at 60 by 18 dp, whatever the drawable's own dimensions.
     */
    val logoLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.iconography_jet_google_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = AppTheme.spacings.medium)
                .size(width = 60.dp, height = 18.dp)
        )
    }
}
