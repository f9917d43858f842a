/*
 * Reads the country-scoped string robot_delivery_configuration and turns it into courier-to-robot
 * partner pairs, with helpers that look up one partner. getAllPartnerPairs fetches and parses the
 * string, getPartnerPair searches that list, and both is-checks call getPartnerPair, so every
 * check fetches and parses the whole string again. Robot names are stored in the
 * dronePartnerSeoName field of the PartnerPair type borrowed from the drone feature, and every
 * other member forwards to the delegate.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature.PartnerPair

class RobotDeliveryPartnerFeature(private val factory: Feature.FeatureFactory) : Feature {

    private val feature = factory.createCountryFeature("robot_delivery_configuration")

    // The configuration is a comma-separated list of "courier:robot" partner seo name pairs
    suspend fun getAllPartnerPairs(): List<PartnerPair> {
        val robotDeliveryConfiguration = getFeatureStringSafe("robot_delivery_configuration")
        val pairs = mutableListOf<PartnerPair>()
        // Entries without a colon are skipped, text after a second colon is ignored and nothing is
        // trimmed: "a:b,c,d:e:f" yields (a,b) and (d,e), and an empty string yields an empty list.
        robotDeliveryConfiguration.split(',').forEach {
            val strings = it.split(':')
            val courierPartnerSeoName = strings.getOrNull(0)
            val robotPartnerSeoName = strings.getOrNull(1)
            if (courierPartnerSeoName != null && robotPartnerSeoName != null)
                pairs.add(PartnerPair(courierPartnerSeoName, robotPartnerSeoName))
        }
        return pairs
    }

    /**
     * Returns the first pair that has the name on either side; a null name matches nothing,
     * because split never yields null strings.
     */
    suspend fun getPartnerPair(partnerSeoName: String?): PartnerPair? = getAllPartnerPairs().find {
            (it.courierPartnerSeoName == partnerSeoName || it.dronePartnerSeoName == partnerSeoName)
        }

    /**
     * Only the first matching pair is checked: with "x:y,y:z", the name y first matches (x,y) on
     * the robot side, so this returns false for y.
     */
    suspend fun isRobotEnabledCourierPartner(seoName: String): Boolean = getPartnerPair(seoName)?.let {
        seoName == it.courierPartnerSeoName
    } ?: false

    suspend fun isRobotPartner(seoName: String): Boolean =
        getPartnerPair(seoName)?.let {
            seoName == it.dronePartnerSeoName
        } ?: false

    override suspend fun getCompositeBooleanSafe(featureKey: String,
                                                 compositeKey: String) = feature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String,
                                             compositeKey: String) = feature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String,
                                                compositeKey: String) = feature.getCompositeStringSafe(featureKey, compositeKey)
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)
    override fun getFeatureString(name: String) = feature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = feature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()
    override suspend fun peek(type: ValueType) = feature.peek(type)

    companion object
}
