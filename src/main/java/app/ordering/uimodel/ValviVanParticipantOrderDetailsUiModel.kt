/*
 * Groups the display data for a participant's order details: a header with initiator name, placed
 * flag, animation and two status codes, a notification, and an optional body. The body holds
 * restaurant details, order total, item rows and adjustments, plus two optional parts: an
 * edit-basket button and a share-balance status. That status is sealed to an error and a success
 * variant, so a when over it needs only those two branches.
 */
package app.ordering.uimodel

import app.basket.ui.NorsaRixUiModel.AdjustmentUiModel

data class ParticipantOrderDetailsUiModel(
    val headerUiModel: HeaderUiModel,
    val notificationUiModel: NotificationUiModel,
    val bodyUiModel: BodyUiModel?
) {
    data class HeaderUiModel(
        val initiatorName: String,
        val isOrderPlaced: Boolean,
        val animation: String,
        val coreStatus: Int,
        val subStatus: Int
    )

    data class BodyUiModel(
        val orderDate: String?,
        val restaurantName: String,
        val restaurantIconUrl: String,
        val orderTotal: String,
        val items: List<MenuItemUiModel>,
        val editBasketButtonUiModel: EditBasketButtonUiModel?,
        val shareMyBalanceStatusUiModel: ShareMyBalanceStatusUiModel?,
        val brandName: Int,
        val adjustments: List<AdjustmentUiModel>
    )

    /**
     * Because this data class holds a lambda, equality compares action by reference. Two buttons
     * with the same icon and label but separately created lambdas are therefore not equal.
     */
    data class EditBasketButtonUiModel(
        val icon: Int,
        val label: Int,
        val action: () -> Unit
    )

    /**
     * The private constructor limits subclasses to ShareMyBalanceStatusError and ShareMyBalanceStatusSuccess declared here. Its parameters
     * are not stored; the values come from the subclasses' overrides.
     */
    sealed class ShareMyBalanceStatusUiModel private constructor(
        brandName: Int,
        brandLink: String,
        icon: Int,
        onLinkClicked: () -> Unit
    ) {
        abstract val brandName: Int
        abstract val brandLink: String
        abstract val icon: Int
        abstract val onLinkClicked: () -> Unit

        /**
         * Both variants compare onLinkClicked by reference, just as EditBasketButtonUiModel
         * compares its action.
         */
        data class ShareMyBalanceStatusError(
            override val brandName: Int,
            override val brandLink: String,
            override val icon: Int,
            override val onLinkClicked: () -> Unit
        ) :
            ShareMyBalanceStatusUiModel(
                brandName = brandName,
                brandLink = brandLink,
                icon = icon,
                onLinkClicked = onLinkClicked
            )

        /**
         * ShareMyBalanceStatusSuccess adds initiatorName, which ShareMyBalanceStatusError does not carry.
         */
        data class ShareMyBalanceStatusSuccess(
            override val brandName: Int,
            override val brandLink: String,
            override val icon: Int,
            val initiatorName: String,
            override val onLinkClicked: () -> Unit
        ) :
            ShareMyBalanceStatusUiModel(
                brandName = brandName,
                brandLink = brandLink,
                icon = icon,
                onLinkClicked = onLinkClicked
            )
    }

    data class NotificationUiModel(
        val initiatorName: String,
        private val visible: Boolean,
        val icon: Int,
        val text: Int
    ) {
        /**
         * Gives read-only access to visible. Because visible is a constructor property, it still
         * counts in equals, hashCode, toString and copy.
         */
        val isVisible: Boolean
            get() = visible
    }
}
