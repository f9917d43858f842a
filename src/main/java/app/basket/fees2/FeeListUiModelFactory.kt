/*
 * Assembles the fees-and-charges model for a basket from three parts: the delivery fee dialog
 * texts from DeliveryFeeInfoUiModelFactory, an ordered list of fee rows separated by dividers, and
 * the service fee info text. buildFeeListUiModel derives the flags from a DisplayBasket's service
 * type and adjustment types and passes them to create, which turns null flags into false. Which
 * service fee and small order fee rows appear also depends on two feature flags read through
 * FeatureFlagResolver.
 */
package app.basket.fees2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.ChargeType
import app.basket.display.DisplayBasket
import app.basket.display.DisplayDeliveryFeeBand
import app.domain.FulfilmentMethod
import app.basket9.FeeAndChargesUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.flags.FeatureFlag
import app.menu.pricing2.ServiceFeeBodyProvider
import app.basket9.FeeViewType
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

@StabilityInferred(parameters = 0)
class FeeListUiModelFactory(
    private val deliveryFeeInfoUiModelFactory: DeliveryFeeInfoUiModelFactory,
    private val serviceFeeCountryConfig: ServiceFeeBodyProvider,
    private val featureFlagManager: FeatureFlagResolver,
) {
    fun create(
        bands: List<DisplayDeliveryFeeBand>?,
        minimumOrderValue: Double?,
        isDepositFeeEnabled: Boolean,
        hasCollectionServiceFee: Boolean?,
        hasDeliveryServiceFee: Boolean?,
        isDeliveryMode: Boolean?,
        hasSmallOrderFee: Boolean?,
        hasBagFee: Boolean?,
    ): FeeAndChargesUiModel {
        return FeeAndChargesUiModel(
            deliveryFeeInfoUiModel =
                deliveryFeeInfoUiModelFactory.create(
                    minimumOrderValue, bands),
            feesViewTypes =
                createFeeItems(
                    minimumOrderValue,
                    isDepositFeeEnabled,
                    hasCollectionServiceFee.getOrFalse(),
                    hasDeliveryServiceFee.getOrFalse(),
                    isDeliveryMode.getOrFalse(),
                    hasSmallOrderFee.getOrFalse(),
                    hasBagFee.getOrFalse(),
                ),
            serviceFeeInfoText = serviceFeeCountryConfig.get(),
        )
    }

    /** The fees and charges of the basket shown: its delivery bands and the charges it carries. */
    fun buildFeeListUiModel(displayBasket: DisplayBasket): FeeAndChargesUiModel {
        // Any service type other than DELIVERY counts as collection, so a service fee charge sets
        // exactly one of the two service fee flags.
        val isDelivery = displayBasket.serviceType == FulfilmentMethod.DELIVERY
        val charges = displayBasket.summary.adjustments.map { it.type }
        val hasServiceFee = ChargeType.ServiceFee in charges
        return create(
            bands = displayBasket.summary.deliveryFees?.bands,
            minimumOrderValue = displayBasket.summary.deliveryFees?.minimumOrderValue,
            isDepositFeeEnabled = ChargeType.ItemDepositGroup in charges,
            hasCollectionServiceFee = hasServiceFee && !isDelivery,
            hasDeliveryServiceFee = hasServiceFee && isDelivery,
            isDeliveryMode = isDelivery,
            hasSmallOrderFee = ChargeType.SmallOrderFee in charges,
            hasBagFee = ChargeType.BagFee in charges,
        )
    }

    @Suppress("LongParameterList")
    private fun createFeeItems(
        minimumOrderValue: Double?,
        isDepositFeeEnabled: Boolean,
        hasCollectionServiceFee: Boolean,
        hasDeliveryServiceFee: Boolean,
        isDeliveryMode: Boolean,
        hasSmallOrderFee: Boolean,
        hasBagFee: Boolean,
    ): ImmutableList<FeeViewType> {
        // Rows are added in a fixed order: delivery fee, service fee, small order fee, bag fee,
        // deposit. Each appears at most once.
        val rawList = mutableListOf<FeeViewType>().apply {
            if (isDeliveryMode) add(FeeViewType.DELIVERY_FEE_VIEW)
            // The delivery variant wins, and the collection variant is tested only when the
            // delivery one is not shown. With the variable service fee flag on, delivery mode
            // shows the delivery variant even without a service fee charge.
            if (isDeliveryServiceFeeShown(
                    hasDeliveryServiceFee,
                    isDeliveryMode,
                )) {
                add(FeeViewType.SERVICE_FEE_IN_DELIVERY)
            } else if (isCollectionServiceFeeShown(
                    hasCollectionServiceFee,
                    isDeliveryMode,
                )) {
                add(FeeViewType.SERVICE_FEE_IN_COLLECTION)
            }
            // When minimumOrderValue is non-null and non-zero and the flag is on, the small order
            // fee row is added in either mode. Otherwise the row needs a small order fee charge
            // and delivery mode. The flag is read only when minimumOrderValue is non-null.
            if (minimumOrderValue != null &&
                featureFlagManager.isEnabled(FeatureFlag.MENU_SMALL_ORDER_FEE) &&
                minimumOrderValue != 0.0) {
                add(FeeViewType.SMALL_ORDER_FEE)
            } else if (hasSmallOrderFee && isDeliveryMode) add(FeeViewType.SMALL_ORDER_FEE)
            if (hasBagFee) add(FeeViewType.BAG_FEE)
            if (isDepositFeeEnabled) add(FeeViewType.DEPOSIT)
        }

        // Example: [DELIVERY_FEE_VIEW, BAG_FEE] becomes [DELIVERY_FEE_VIEW, DIVIDER, BAG_FEE,
        // DIVIDER], then loses the last divider. An empty list stays empty.
        return rawList
            .flatMap { listOf(it, FeeViewType.DIVIDER) }
            .dropLast(1) // removes the trailing divider
            .toImmutableList()
    }

    private fun Boolean?.getOrFalse(): Boolean =
        this ?: false

    /**
     * False in collection mode whatever the flag, so the flag only affects delivery mode.
     */
    private fun isServiceFeeVariableEnabled(isDeliveryMode: Boolean) = featureFlagManager.isEnabled(FeatureFlag.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE) && isDeliveryMode

    fun isDeliveryServiceFeeShown(hasDeliveryServiceFee: Boolean, isDeliveryMode: Boolean) = isServiceFeeVariableEnabled(isDeliveryMode) || (hasDeliveryServiceFee && isDeliveryMode)

    /**
     * In delivery mode this can return true when the flag is on, but createFeeItems then shows the
     * delivery variant instead.
     */
    fun isCollectionServiceFeeShown(hasCollectionServiceFee: Boolean, isDeliveryMode: Boolean) = isServiceFeeVariableEnabled(isDeliveryMode) || (hasCollectionServiceFee && !isDeliveryMode)
}
