/*
 * Checks whether a delivery model appears as a whole item in the country feature string stored
 * under the supported-models key.
 */
package app.garrevik

import com.renvalio.experiment.fullstack.Feature
import extensions.listSeparator

/**
 * Defines whether driver assignment is supported for the given delivery model
 */
class DriverAssignedFeature(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature(
    ordersDriverAssignedModelsKey
) {
    companion object {
        private const val ordersDriverAssignedModelsKey = "orders_driverAssigned_supported_delivery_models"
    }

    fun supportsDeliveryModel(deliveryModel: String?): Boolean {
        // Splits on String.listSeparator() and matches items exactly, so partial names never
        // match; a null model is looked up as an empty string.
        return getFeatureString(ordersDriverAssignedModelsKey).split(String.listSeparator()).contains(deliveryModel ?: "")
    }
}
