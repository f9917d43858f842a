/*
 * Maps customization data to the 1.0.0 customization context. It collapses the menu availability
 * into an applied or not-applied status and fills in defaults for a missing name or option count.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextCustomizationV1_0_0
import app.context.CustomizationContextData
import contexts.CustomizationContext
import app.analytics.product.ReleaseV100B as CustomizationContextVersion
import app.basket.display.MenuAvailability

internal class CustomizationContextMapper {
    private fun MenuAvailability.toCustomizationStatus(): ContextCustomizationV1_0_0.Status = when (this) {
        // FULL and PARTIAL availability both count as applied; only NONE maps to not applied.
        MenuAvailability.FULL,
        MenuAvailability.PARTIAL -> ContextCustomizationV1_0_0.Status.APPLIED
        MenuAvailability.NONE -> ContextCustomizationV1_0_0.Status.NOT_APPLIED
    }

    fun buildCustomizationContext(
        version: CustomizationContextVersion,
        customizationContextData: CustomizationContextData
    ): CustomizationContext = when (version) {
        // A null count of customized options is sent as 0, so an absent count and a real zero look
        // the same in the event.
        CustomizationContextVersion.VERSION_1_0_0 -> CustomizationContext(
            value = ContextCustomizationV1_0_0(
                name = customizationContextData.name.ifEmpty { "a" },
                status = customizationContextData.status.toCustomizationStatus(),
                options = customizationContextData.optionsCustomizedCount ?: 0,
            )
        )
    }
}
