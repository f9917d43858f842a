/*
 * Holds two composable lambdas that render the pharmacy licence cards with fixed inputs. The first
 * turns two logo drawables into icon links for MultiLogoRenreNexCard. The second builds a single
 * link for RenreNexCard. Both pass empty click and log handlers and an image lookup that always
 * returns an empty string.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableResources

val multiLogoLambda: @Composable () -> Unit = {
    val logos = listOf(
        DrawableResources.menu_pharmacy_license_logo_uk,
        DrawableResources.menu_pharmacy_license_logo_belgium_nl,
    ).map { IconLinkFactory.create(it, "") }
    MultiLogoRenreNexCard(
        displayPharmacyCards = logos,
        clickListener = {},
        getDishImageUri = { "" },
        log = {},
        modifier = Modifier,
    )
}

val singleLogoLambda: @Composable () -> Unit = {
    val logo = IconLinkFactory.create(DrawableResources.menu_pharmacy_license_logo_uk, "")
    RenreNexCard(
        displayPharmacyCard = logo,
        clickListener = {},
        getDishImageUri = { "" },
        log = {},
        modifier = Modifier,
    )
}
