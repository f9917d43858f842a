/*
 * Models a banner as either a plain image URL or a URL with optional alt text.
 */
package app.placement

import functional.types.Option2

sealed class BannerContent {
    data class BasicBanner(
        val url: String
    ) : BannerContent()

    data class BannerWithAccessibility(
        val url: String,
        val altText: Option2<String>,
    ) : BannerContent()
}
