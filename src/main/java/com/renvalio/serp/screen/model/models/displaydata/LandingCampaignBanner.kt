/*
 * A RestaurantListViewType entry for a banner with a HeroImage that may be null and a sponsored
 * flag.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.placement.HeroImage

@Immutable
internal data class LandingCampaignBanner(
    val heroImageUrl: HeroImage?,
    val isSponsored: Boolean,
) : RestaurantListViewType()
