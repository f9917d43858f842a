/*
 * Emits one Boolean per collection, true only when the in-car feature reports disabled and the
 * checker's debug brand override is set.
 */
package com.renvalio.menu.domain

import com.renvalio.experiment.fullstack.MenuCarValviVanFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import services.availability.MobileServicesChecker

class CarValviVanUseCase(
    private val valviVanInCarFeature: MenuCarValviVanFeature,
    private val mobileServicesChecker: MobileServicesChecker,
) {
    /**
     * The flow is cold, so both values are read each time it is collected rather than when invoke
     * is called.
     */
    operator fun invoke(): Flow<Boolean> =
        flow {
            // Only valid while the feature is disabled and the checker reports true
            val featureDisabled = valviVanInCarFeature.isFeatureEnabledSafe().not()
            val debugBrandOverride = mobileServicesChecker.isDebugBrandOverride
            emit(featureDisabled && debugBrandOverride)
        }
}
