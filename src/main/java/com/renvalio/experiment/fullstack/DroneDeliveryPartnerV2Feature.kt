/*
 * Reads courier/drone partner pairings from a country feature and answers which way a given
 * partner may switch. getAllPartnerPairs builds an ordered list from composite keys partnerPair1
 * to partnerPair9 plus the comma-separated partnerPair10, and getPartnerPair and the two direction
 * checks search that list. Every Feature member is forwarded to the wrapped country feature.
 * Nothing is cached, so each lookup reads all ten composite values again.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType

class DroneDeliveryPartnerV2Feature(private val factory: Feature.FeatureFactory) : Feature {
    data class PartnerPair(
        val courierPartnerSeoName: String,
        val dronePartnerSeoName: String,
    )

    /**
     * Calls to getCompositeStringSafe still pass the same feature key explicitly.
     */
    private val feature = factory.createCountryFeature("drone_delivery_configuration_v2")

    suspend fun getAllPartnerPairs(): List<PartnerPair> {
        val pairs = mutableListOf<PartnerPair>()
        /**
         * A value is split on ':' and only its first two parts are used. For example, "a:b:c"
         * gives courier a and drone b, while a value with no colon is skipped.
         */
        for (i in 1..9) {
            val formattedCompositeString =
                getCompositeStringSafe(featureKey = "drone_delivery_configuration_v2", compositeKey = "partnerPair$i")
                    .split(':')

            val courierPartnerSeoName = formattedCompositeString.getOrNull(0)
            val dronePartnerSeoName = formattedCompositeString.getOrNull(1)
            if (courierPartnerSeoName != null && dronePartnerSeoName != null) {
                pairs.add(
                    PartnerPair(
                        courierPartnerSeoName = courierPartnerSeoName,
                        dronePartnerSeoName = dronePartnerSeoName,
                    ),
                )
            }
        }

        /**
         * Pairs from partnerPair10 go after keys 1 to 9, which gives them lower priority in
         * getPartnerPair.
         */
        pairs.addAll(getAdditionalPartnerPairs())

        return pairs
    }

    private suspend fun getAdditionalPartnerPairs(): List<PartnerPair> {
        val pairs = mutableListOf<PartnerPair>()
        val additionalPartnerPairs = getCompositeStringSafe(
            featureKey = "drone_delivery_configuration_v2",
            compositeKey = "partnerPair10",
        ).split(',')

        // Each comma-separated entry is parsed like one numbered key. For example, "x:y,z:w" adds
        // (x,y) then (z,w).
        for (additionalPartnerPair in additionalPartnerPairs) {
            val split = additionalPartnerPair.split(':')
            val courierPartnerSeoName = split.getOrNull(0)
            val dronePartnerSeoName = split.getOrNull(1)

            if (courierPartnerSeoName != null && dronePartnerSeoName != null) {
                pairs.add(
                    PartnerPair(
                        courierPartnerSeoName = courierPartnerSeoName,
                        dronePartnerSeoName = dronePartnerSeoName,
                    ),
                )
            }
        }
        return pairs
    }

    suspend fun getPartnerPair(partnerSeoName: String?): PartnerPair? {
        // Returns the first pair in list order where either side matches. Stored names are
        // non-null, so a null argument returns null.
        return getAllPartnerPairs().firstOrNull {
            it.courierPartnerSeoName == partnerSeoName || it.dronePartnerSeoName == partnerSeoName
        }
    }

    suspend fun isToCourierEnabled(seoName: String): Boolean {
        // This is true only when seoName is the drone side of the first matching pair. A name that
        // is a courier there and a drone in a later pair gives false.
        return getPartnerPair(seoName)?.let { pair ->
            seoName == pair.dronePartnerSeoName
        } ?: false
    }

    suspend fun isToDroneEnabled(seoName: String): Boolean {
        // This is the mirror of isToCourierEnabled. It is true only when seoName is the courier
        // side of the first matching pair.
        return getPartnerPair(seoName)?.let { pair ->
            seoName == pair.courierPartnerSeoName
        } ?: false
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) =
        feature.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) =
        feature.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) =
        feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) = feature.peek(type)

    companion object
}
