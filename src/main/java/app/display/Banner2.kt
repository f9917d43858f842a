/*
 * Models banners as subclasses of one sealed base, so callers can read id, title, background,
 * message, image and type from any banner and branch on the subclass for the rest. Each subclass
 * keeps its data in private constructor properties, passes those same values to the base
 * constructor, and overrides the base properties with getters over the private fields. Equality,
 * hashing and text form are written by hand per subclass and cover every constructor field,
 * including fields only that subclass has.
 */
package app.display

import app.placement.BannerAction
import app.placement.BannerModal
import com.privomex.serp.api.api.model.restaurantsearch.BannerType

/**
 * The base is not a data class, so it gets no generated equals or hashCode; each nested subclass
 * supplies its own, and a `when` over Banner2 must cover each subclass.
 */
sealed class Banner2(
    open val id: String,
    open val title: String,
    open val bannerBackground: BrandPalette,
    open val message: String?,
    open val imageUrl: String?,
    open val type: BannerType,
) {
    /**
     * Unlike the base, the image URL here is non-null, and source, primaryAction and the optional
     * modal (null by default) exist only on this subclass.
     */
    class SduiBanner(
        private val bannerId: String,
        val source: String,
        private val bannerType: BannerType,
        private val bannerTitle: String,
        private val bannerMessage: String?,
        private val background: BrandPalette,
        private val bannerImageUrl: String,
        val primaryAction: BannerAction,
        val modal: BannerModal? = null,
    ) : Banner2(
        bannerId,
        bannerTitle,
        background,
        bannerMessage,
        bannerImageUrl,
        bannerType,
    ) {
        /**
         * The overrides read the private fields. The base's own backing fields got the same
         * arguments, so both give the same value.
         */
        override val id: String get() = this.bannerId
        override val type: BannerType get() = this.bannerType
        override val title: String get() = this.bannerTitle
        override val message: String? get() = this.bannerMessage
        override val bannerBackground: BrandPalette get() = this.background
        /**
         * Narrows imageUrl from String? to String, so code holding an SduiBanner reads the URL
         * without a null check.
         */
        override val imageUrl: String get() = this.bannerImageUrl

        /**
         * Folds every constructor field in declaration order as result = 31 * result + field hash,
         * with 0 for a null message or modal. For example, with only the id and source hashes 2
         * and 5, the result is 31 * 2 + 5 = 67. Int overflow wraps silently. It covers the same
         * fields as equals, so equal banners hash alike.
         */
        override fun hashCode(): Int {
            var result = bannerId.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + bannerType.hashCode()
            result = 31 * result + bannerTitle.hashCode()
            result = 31 * result + (bannerMessage?.hashCode() ?: 0)
            result = 31 * result + background.hashCode()
            result = 31 * result + bannerImageUrl.hashCode()
            result = 31 * result + primaryAction.hashCode()
            result = 31 * result + (modal?.hashCode() ?: 0)
            return result
        }

        /**
         * A BrazeBanner never equals an SduiBanner, even when all shared base values match.
         * Nullable fields compare with ==, so two nulls count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SduiBanner) return false

            if (bannerId != other.bannerId) return false
            if (source != other.source) return false
            if (bannerType != other.bannerType) return false
            if (bannerTitle != other.bannerTitle) return false
            if (bannerMessage != other.bannerMessage) return false
            if (background != other.background) return false
            if (bannerImageUrl != other.bannerImageUrl) return false
            if (primaryAction != other.primaryAction) return false
            if (modal != other.modal) return false

            return true
        }

        /**
         * Prints the private fields under the base property names, such as id and title, so the
         * output reads like a data class.
         */
        override fun toString(): String =
            "SduiBanner(id=$bannerId, source=$source, type=$bannerType, title=$bannerTitle, message=$bannerMessage, bannerBackground=$background, imageUrl=$bannerImageUrl, primaryAction=$primaryAction, modal=$modal)"
    }

    /**
     * Keeps imageUrl nullable and adds a required deeplink. cardCtaText and modal are nullable
     * with no default, so every caller must pass them.
     */
    class BrazeBanner(
        private val bannerId: String,
        private val bannerTitle: String,
        private val bannerMessage: String?,
        private val bannerImageUrl: String?,
        private val background: BrandPalette,
        private val bannerType: BannerType,
        val deeplink: String,
        val cardCtaText: String?,
        val modal: BannerModal?,
    ) : Banner2(
        bannerId,
        bannerTitle,
        background,
        bannerMessage,
        bannerImageUrl,
        bannerType,
    ) {
        override val id: String get() = this.bannerId
        override val type: BannerType get() = this.bannerType
        override val title: String get() = this.bannerTitle
        override val message: String? get() = this.bannerMessage
        override val bannerBackground: BrandPalette get() = this.background
        override val imageUrl: String? get() = this.bannerImageUrl

        /**
         * Same 31-multiplier fold as SduiBanner but in this class's constructor order. A null
         * message, image URL, CTA text or modal adds 0.
         */
        override fun hashCode(): Int {
            var result = bannerId.hashCode()
            result = 31 * result + bannerTitle.hashCode()
            result = 31 * result + (bannerMessage?.hashCode() ?: 0)
            result = 31 * result + (bannerImageUrl?.hashCode() ?: 0)
            result = 31 * result + background.hashCode()
            result = 31 * result + bannerType.hashCode()
            result = 31 * result + deeplink.hashCode()
            result = 31 * result + (cardCtaText?.hashCode() ?: 0)
            result = 31 * result + (modal?.hashCode() ?: 0)
            return result
        }

        /**
         * Compares all nine fields and rejects any object that is not a BrazeBanner.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BrazeBanner) return false

            if (bannerId != other.bannerId) return false
            if (bannerTitle != other.bannerTitle) return false
            if (bannerMessage != other.bannerMessage) return false
            if (bannerImageUrl != other.bannerImageUrl) return false
            if (background != other.background) return false
            if (bannerType != other.bannerType) return false
            if (deeplink != other.deeplink) return false
            if (cardCtaText != other.cardCtaText) return false
            if (modal != other.modal) return false

            return true
        }

        override fun toString(): String =
            "BrazeBanner(id=$bannerId, title=$bannerTitle, message=$bannerMessage, imageUrl=$bannerImageUrl, bannerBackground=$background, type=$bannerType, deeplink=$deeplink, cardCtaText=$cardCtaText, modal=$modal)"
    }
}
