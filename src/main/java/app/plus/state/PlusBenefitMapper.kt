/*
 * Turns a membership's active benefits into list items and gives each item a click handler. Only
 * an Active membership produces items. Any other state, or a null benefit list, produces an empty
 * list.
 */
package app.plus.state

import com.privomex.pie.utils.noOpAction
import benefits.ActivePlusBenefitItem
import com.privomex.plus.management.api.networking.ActivePlusBenefit
import com.privomex.plus.management.api.networking.ActivePlusBenefitAction
import plus.membership.MembershipState

class PlusBenefitMapper {
    fun buildBenefits(
        plusState: MembershipState,
        onCreditInfoClick: () -> Unit
    ): List<ActivePlusBenefitItem> {
        return if (plusState is MembershipState.Active) {
            mapBenefits(plusState.membership.activeBenefits, onCreditInfoClick)
        } else {
            emptyList()
        }
    }

    private fun resolveCreditInfoClick(
        action: ActivePlusBenefitAction?,
        onCreditInfoClick: () -> Unit
    ): () -> Unit {
        // The callback is wired only when the type is click and the destination is CREDIT_INFO. A
        // null action, or any other type or destination, gets noOpAction instead.
        return if (action?.type == "click" && action.destination == "CREDIT_INFO") {
            onCreditInfoClick
        } else {
            noOpAction
        }
    }

    private fun mapBenefits(
        benefits: List<ActivePlusBenefit>?,
        onCreditInfoClick: () -> Unit
    ): List<ActivePlusBenefitItem> {
        // A null list is treated as empty. Otherwise each benefit maps to exactly one item, in the
        // same order.
        return (benefits ?: emptyList()).map {
            ActivePlusBenefitItem(
                type = it.type,
                header = it.header,
                body = it.body,
                iconId = it.icon.url,
                action = resolveCreditInfoClick(it.action, onCreditInfoClick)
            )
        }
    }

    private companion object
}
