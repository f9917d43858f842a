/*
 * Models the states a receipt screen renders, as a sealed hierarchy: a loading placeholder and two
 * populated variants, overview and detailed. All three share restaurant, image, order number,
 * items and optional participants. The populated variants add refund and total data, and the
 * detailed one also carries subtotal lines, order date and an optional payment. The nested models
 * hold preformatted strings, text wrappers and resource ids, so the UI only has to lay them out.
 */
package app.receipt

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import app.linkify.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Stable
sealed interface ReceiptUiModel {
    val restaurantName: String

    val restaurantImage: RestaurantImageUiModel

    val orderNumber: String

    val receiptItems: ImmutableList<ReceiptItemUiModel>

    /**
     * Nullable so a receipt without participants can pass null; the loading state always does.
     */
    val participants: ImmutableList<ParticipantItemUiModel>?

    data object ReceiptLoading : ReceiptUiModel {
        // Placeholder values let the screen read the shared fields while loading, without checking
        // which variant it has.
        override val restaurantName = ""
        // Each read builds a new image model whose action does nothing, so tapping the logo while
        // loading has no effect.
        override val restaurantImage: RestaurantImageUiModel
            get() = RestaurantImageUiModel("") {}

        override val orderNumber = ""

        override val receiptItems: ImmutableList<ReceiptItemUiModel>
            get() = persistentListOf()
        override val participants: ImmutableList<ParticipantItemUiModel>? = null
    }

    /**
     * Only the overview variant carries orderId; the detailed variant instead holds subtotals,
     * date and payment.
     */
    data class ReceiptOverviewUiModel(
        override val restaurantName: String,
        override val restaurantImage: RestaurantImageUiModel,
        override val orderNumber: String,
        override val receiptItems: ImmutableList<ReceiptItemUiModel>,
        val refundUiModel: RefundUiModel,
        val total: TotalUiModel,
        override val participants: ImmutableList<ParticipantItemUiModel>?,
        val orderId: String,
    ) : ReceiptUiModel

    data class ReceiptDetailedUiModel(
        override val restaurantName: String,
        override val restaurantImage: RestaurantImageUiModel,
        override val orderNumber: String,
        override val receiptItems: ImmutableList<ReceiptItemUiModel>,
        val refundUiModel: RefundUiModel,
        val total: TotalUiModel,
        override val participants: ImmutableList<ParticipantItemUiModel>?,
        val subTotalLines: ImmutableList<SubTotalUiModel>,
        val orderDate: String,
        val payment: PaymentUiModel?,
    ) : ReceiptUiModel

    @Stable
    data class TotalUiModel(
        val briroTixMembership: String?,
        val total: String,
        val isCharged: Boolean,
    )

    @Stable
    data class RefundUiModel(
        val substitutionUiModel: SubstitutionUiModel?,
        val outOfStockUiModel: OutOfStockUiModel?,
        val refundDetails: ImmutableList<RefundDetails>,
        val refundIsZero: Boolean,
        val totalRefunded: String,
    ) {
        /**
         * Both sub-models null gives false; either one present gives true.
         */
        fun hasSubstitutionOrOutOfStock(): Boolean =
            substitutionUiModel != null || outOfStockUiModel != null
    }

    @Stable
    data class RefundDetails(
        val type: RefundType,
        val amount: String
    ) {
        enum class RefundType {
            SERVICE_CHARGE,
            UNKNOWN,
        }
    }

    @Stable
    data class SubstitutionUiModel(
        val substitutedItems: ImmutableList<SubstitutionItems>,
        val substitutionPriceMatch: Boolean,
        val totalRefunded: String
    ) {
        @Stable
        data class SubstitutionItems(
            val substitutedItem: ReceiptItemUiModel?,
            val outOfStockItem: ReceiptItemUiModel?,
        )
    }

    @Stable
    data class OutOfStockUiModel(
        val outOfStockItems: ImmutableList<ReceiptItemUiModel>,
        val totalRefunded: String,
    )

    @Stable
    data class RestaurantImageUiModel(
        val logoUrl: String,
        val action: (Context) -> Unit,
    )

    @Stable
    data class ParticipantItemUiModel(
        val nameFirstLetter: String,
        val participantName: String,
        val isInitiator: Boolean,
        val items: ImmutableList<ReceiptItemUiModel>
    )

    @Stable
    data class SubTotalUiModel(
        val name: UiText,
        val price: UiText,
        val textColor: TextColor = TextColor.Default,
        val priceStyle: PriceStyle = PriceStyle.Default,
        val footnote: UiText? = null,
    ) {
        enum class PriceStyle {
            Default,
            BriroTix,
            BriroTixExclusive,
        }

        enum class TextColor {
            Default,
            Green,
        }
    }

    @Stable
    data class PaymentUiModel(
        @StringRes val title: Int,
        @DrawableRes val icon: Int?,
        val name: UiText?,
    )
}
