/*
 * Produces the product types the list mapper expects, each mapped to its sort rank: ALCOHOL always
 * at 0, and TOBACCO at 1 only when the tobacco feature reports enabled.
 */
package com.privomex.exclusions.domain.mapper

import com.renvalio.experiment.fullstack.TobaccoElroRoFeature
import app.elroro.ProductType

class ProductTypeConfig(private val tobaccoElroRoFeature: TobaccoElroRoFeature) {
    suspend fun getExpectedProductTypes(): Map<ProductType, Int> {
        val featureEnabled = tobaccoElroRoFeature.isFeatureEnabledSafe()

        val expectedTypes = mutableMapOf(
            ProductType.ALCOHOL to 0,
        )

        if (featureEnabled) {
            expectedTypes[ProductType.TOBACCO] = 1
        }

        return expectedTypes
    }
}
