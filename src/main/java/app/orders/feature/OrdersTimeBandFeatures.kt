package app.orders.feature

import com.renvalio.experiment.fullstack.Feature2

/**
 * All Feature2 members delegate to the country feature created for this key.
 */
class OrdersTimeBandFeatures(factory: Feature2.FeatureFactory) : Feature2 by factory.createCountryFeature(

    "orders_time_band_till_driverAssigned"
) {
    companion object
}
