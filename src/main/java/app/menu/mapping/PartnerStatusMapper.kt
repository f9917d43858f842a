/*
 * Derives a partner status for three versions of the analytics partner schema from
 * PartnerContextData. Each public mapStatus method applies the same precedence. First, a partner
 * temporarily offline for all services is reported as TEMPOFFLINE. Next, a fully offline partner
 * is reported as closed. Otherwise the menu status for the current fulfilment method is translated
 * by the matching private helper. The versions differ only in the target enum type, so a change to
 * the rule must be repeated in all three methods.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.context.PartnerContextData
import app.domain.FulfilmentMethod
import app.domain.MenuStatus
import app.domain.ServiceType2 as ServiceType
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_1_1
import com.privomex.analytics.model.cust.ContextPartnerV1_1_2

@StabilityInferred(parameters = 1)
class PartnerStatusMapper {

    /**
     * There is no else, so a new MenuStatus value must be added here and in both helpers below;
     * PREORDER is spelled PRE_ORDER in the schema.
     */
    private fun toPartnerStatusV1_0_2(menuStatus: MenuStatus): ContextPartnerV1_0_2.Status = when (menuStatus) {
        MenuStatus.OPEN -> ContextPartnerV1_0_2.Status.OPEN
        MenuStatus.CLOSED -> ContextPartnerV1_0_2.Status.CLOSED
        MenuStatus.PREORDER -> ContextPartnerV1_0_2.Status.PRE_ORDER
    }

    private fun toPartnerStatusV1_1_1(menuStatus: MenuStatus): ContextPartnerV1_1_1.Status = when (menuStatus) {
        MenuStatus.OPEN -> ContextPartnerV1_1_1.Status.OPEN
        MenuStatus.CLOSED -> ContextPartnerV1_1_1.Status.CLOSED
        MenuStatus.PREORDER -> ContextPartnerV1_1_1.Status.PRE_ORDER
    }

    private fun toPartnerStatusV1_1_2(menuStatus: MenuStatus): ContextPartnerV1_1_2.Status = when (menuStatus) {
        MenuStatus.OPEN -> ContextPartnerV1_1_2.Status.OPEN
        MenuStatus.CLOSED -> ContextPartnerV1_1_2.Status.CLOSED
        MenuStatus.PREORDER -> ContextPartnerV1_1_2.Status.PRE_ORDER
    }

    /**
     * Order matters: an offline partner whose tempOffline is ALL_SERVICES reports TEMPOFFLINE, not
     * CLOSED, and any other tempOffline value skips the first branch. Example: not offline,
     * service type DELIVERY, deliveryMenuStatus PREORDER gives PRE_ORDER; the collection and
     * dine-in statuses are not read.
     */
    fun mapStatusV1_0_2(partnerContextData: PartnerContextData): ContextPartnerV1_0_2.Status = when {
        partnerContextData.tempOffline == ServiceType.ALL_SERVICES -> ContextPartnerV1_0_2.Status.TEMPOFFLINE
        partnerContextData.isOffline -> ContextPartnerV1_0_2.Status.CLOSED
        else -> when (partnerContextData.serviceType) {
            FulfilmentMethod.DELIVERY -> this.toPartnerStatusV1_0_2(menuStatus = partnerContextData.deliveryMenuStatus)
            FulfilmentMethod.COLLECTION -> this.toPartnerStatusV1_0_2(menuStatus = partnerContextData.collectionMenuStatus)
            FulfilmentMethod.DINE_IN -> this.toPartnerStatusV1_0_2(menuStatus = partnerContextData.dineInMenuStatus)
        }
    }

    /**
     * Same precedence and fulfilment-method choice as mapStatusV1_0_2, producing the 1.1.1 status
     * enum.
     */
    fun mapStatusV1_1_1(partnerContextData: PartnerContextData): ContextPartnerV1_1_1.Status = when {
        partnerContextData.tempOffline == ServiceType.ALL_SERVICES -> ContextPartnerV1_1_1.Status.TEMPOFFLINE
        partnerContextData.isOffline -> ContextPartnerV1_1_1.Status.CLOSED
        else -> when (partnerContextData.serviceType) {
            FulfilmentMethod.DELIVERY -> this.toPartnerStatusV1_1_1(menuStatus = partnerContextData.deliveryMenuStatus)
            FulfilmentMethod.COLLECTION -> this.toPartnerStatusV1_1_1(menuStatus = partnerContextData.collectionMenuStatus)
            FulfilmentMethod.DINE_IN -> this.toPartnerStatusV1_1_1(menuStatus = partnerContextData.dineInMenuStatus)
        }
    }

    /**
     * Same rule again, producing the 1.1.2 status enum; keep it in step with the two methods
     * above.
     */
    fun mapStatusV1_1_2(partnerContextData: PartnerContextData): ContextPartnerV1_1_2.Status = when {
        partnerContextData.tempOffline == ServiceType.ALL_SERVICES -> ContextPartnerV1_1_2.Status.TEMPOFFLINE
        partnerContextData.isOffline -> ContextPartnerV1_1_2.Status.CLOSED
        else -> when (partnerContextData.serviceType) {
            FulfilmentMethod.DELIVERY -> this.toPartnerStatusV1_1_2(menuStatus = partnerContextData.deliveryMenuStatus)
            FulfilmentMethod.COLLECTION -> this.toPartnerStatusV1_1_2(menuStatus = partnerContextData.collectionMenuStatus)
            FulfilmentMethod.DINE_IN -> this.toPartnerStatusV1_1_2(menuStatus = partnerContextData.dineInMenuStatus)
        }
    }

}
