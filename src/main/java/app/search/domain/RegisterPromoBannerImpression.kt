/*
 * Carries a list of PromoBanner.Id values as one impression SerpAction.
 */
package app.search.domain

import app.search.PromoBanner

data class RegisterPromoBannerImpression(
    val promoBannerIds: List<PromoBanner.Id>
) : SerpAction
