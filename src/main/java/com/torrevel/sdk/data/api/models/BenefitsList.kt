/*
 * Holds a serializable benefits list: products, headline, legal links, rendered text, offers,
 * template and themes.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * With default Json settings, keys with defaults may be missing, but imprint, privacyPolicy and
 * poweredBy must be present, even as null.
 */
@Serializable
data class BenefitsList(
    val products: List<Product> = emptyList(),
    val headline: Headline? = null,
    val imprint: Link?,
    val privacyPolicy: Link?,
    val poweredBy: String?,
    val rendered: String? = null,
    val moreOffers: Link? = null,
    val template: Template? = null,
    val themes: ApiThemes? = null,
)
