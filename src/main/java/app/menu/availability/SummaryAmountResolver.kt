package app.menu.availability

import app.basket4.NorsaRix
import com.renvalio.menu.domain.OrderSummaryChecker

class SummaryAmountResolver(
    private val hasUserBenefits: OrderSummaryChecker,
) {
    suspend fun resolveAmount(summary: NorsaRix?): Double {
        // Return 0.0 if summary is null
        return when {
            summary == null -> 0.0
            // When benefits apply, a null total with delivery benefit falls back to the plain total.
            hasUserBenefits.hasSummary(summary) -> {
                summary.basketTotals.totalWithDeliveryBenefit
                    ?: summary.basketTotals.total
            }
            else -> {
                summary.basketTotals.total
            }
        }
    }
}
