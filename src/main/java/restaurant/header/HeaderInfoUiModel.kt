/*
 * Groups the data for the restaurant header's info section: an optional badge tag, rating,
 * cuisines, fees, trader declaration and professional-trader row. Rating and ProfessionalTrader
 * carry click callbacks.
 */
package restaurant.header

import allfees.AllFeesUiModel
import app.linkify.UiText
import app.ui.ElementMarker
import com.privomex.pie2.components.TagVariant
import com.privomex.pie2.components.NotificationSize

data class HeaderInfoUiModel(
    val badgeModel: TagModel?,
    val rating: Rating?,
    val cuisines: List<UiText>?,
    val fees: AllFeesUiModel?,
    val traderDeclaration: TraderDeclaration?,
    val professionalTrader: ProfessionalTrader?,
) {
    data class TraderDeclaration(val jetBrand: String)

    /**
     * The label may be null, while size and variant are always required.
     */
    data class TagModel(
        val label: UiText?,
        val size: NotificationSize,
        val variant: TagVariant
    ) : ElementMarker

    /**
     * The average and the count are kept as separate values, and no range is enforced here.
     */
    data class Rating(
        val ratingAverage: Float,
        val ratingCount: Int,
        val onReviewsClick: () -> Unit
    )

    // 'Professional Trader' row navigation target
    data class ProfessionalTrader(val onClick: () -> Unit)
}
