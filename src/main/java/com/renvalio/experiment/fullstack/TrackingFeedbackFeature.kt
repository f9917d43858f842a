/*
 * Orders tracking feedback flag whose key appends countryCode.lowercaseName() to
 * feature_order_tracking_feedback_, giving each country its own key.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.flags.FeatureFlag
import app.text3.lowercaseName

class TrackingFeedbackFeature(
    factory: Feature.FeatureFactory,
    private val countryCode: CountryCode
) : Feature by factory.createFlagFeature(
    FeatureFlag.ORDERS_TRACKING_FEEDBACK, "feature_order_tracking_feedback_${countryCode.lowercaseName()}"
) {
    companion object
}
