package app.orders.feature

import com.renvalio.experiment.fullstack.Feature

/**
 * All Feature members delegate to the country feature created for this key.
 */
class OrdersTimeBandFeatures(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature(

    "orders_time_band_till_driverAssigned"
) {
    companion object
}
