/*
 * Closed set of icons that can sit beside an offer: a drawable resource with an optional
 * description and click handler, or the single exclusive icon.
 */
package app.basket.display

sealed interface OfferIcon {
    class DrawableIcon(
        val iconRes: Int,
        val contentDescription: String? = null,
        val onClick: ((ProgressBarType) -> Unit)? = null
    ) : OfferIcon {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawableIcon) return false

            if (iconRes != other.iconRes) return false
            if (contentDescription != other.contentDescription) return false
            // Lambdas compare by reference, so two icons built with separate but identical lambdas
            // are not equal; null handlers on both sides are equal.
            if (onClick != other.onClick) return false

            return true
        }

        override fun hashCode(): Int {
            var result = iconRes.hashCode()
            result = 31 * result + (contentDescription?.hashCode() ?: 0)
            result = 31 * result + (onClick?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DrawableIcon(iconRes=$iconRes, contentDescription=$contentDescription, onClick=$onClick)"
        }
    }

    data object ExclusiveIcon : OfferIcon
}
