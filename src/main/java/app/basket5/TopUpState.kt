/*
 * Models the state of a top-up as a closed set of cases, so a when over it can cover every case
 * without an else branch. Either full information for an order is present, with its expiry,
 * minimum order value, partners and API details, or the top-up is not ready, or it has expired.
 * The two stateless cases are singletons and print short labels.
 */
package app.basket5

sealed interface TopUpState {
    class TopUpInformation(
        val orderId: String,
        val expiresAt: String,
        val topUpMinimumOrderValue: Double,
        val partners: List<TopUpPartner>,
        val apiInfo: TopUpOrderApiInfo,
    ) : TopUpState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopUpInformation) return false

            if (orderId != other.orderId) return false
            if (expiresAt != other.expiresAt) return false
            // compareTo gives the minimum value the same NaN and signed-zero handling that
            // Double.hashCode uses, which keeps equals and hashCode consistent.
            if (topUpMinimumOrderValue.compareTo(other.topUpMinimumOrderValue) != 0) return false
            // List equality compares partners one by one with the data-class equals, so the same
            // partners in a different order count as unequal.
            if (partners != other.partners) return false
            if (apiInfo != other.apiInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = orderId.hashCode()
            result = 31 * result + expiresAt.hashCode()
            result = 31 * result + topUpMinimumOrderValue.hashCode()
            result = 31 * result + partners.hashCode()
            result = 31 * result + apiInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "TopUpInformation(orderId=$orderId, expiresAt=$expiresAt, topUpMinimumOrderValue=$topUpMinimumOrderValue, partners=$partners, apiInfo=$apiInfo)"
        }
    }

    /**
     * Printing this state gives NotReady in place of the default data object name.
     */
    data object NotReadyTopUp : TopUpState {
        override fun toString(): String = "NotReady"
    }

    data object ExpiredTopUp : TopUpState {
        override fun toString(): String = "Expired"
    }
}
