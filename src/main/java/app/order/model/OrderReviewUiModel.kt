/*
 * Holds one order review for display: reviewer name, date, optional comments and per-category
 * scores, where each category's title is a string resource.
 */
package app.order.model

import kotlinx.collections.immutable.ImmutableList
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

data class OrderReviewUiModel(
    val reviewerName: String,
    val reviewDate: String,
    val scores: ImmutableList<ReviewScoreUiModel>,
    val comments: String?,
) : UiModel {

    @Stable
    data class ReviewScoreUiModel(
        val category: ReviewCategory,
        val score: Float,
    )

    /**
     * Each subclass passes its overridden title into titleRes, so the private field and the
     * abstract title hold the same resource id.
     */
    sealed class ReviewCategory(
        @StringRes private val titleRes: Int,
    ) {

        data class DeliveryCollectionExperience(
            @StringRes override val title: Int,
            val useEmojiInterface: Boolean = false,
        ) : ReviewCategory(title)

        data class OrderQuality(
            @StringRes override val title: Int,
        ) : ReviewCategory(title)

        @get:StringRes
        abstract val title: Int
    }
}
