/*
 * Takes a bundle data store, a time provider and a cache feature flag as constructor dependencies;
 * the class body declares no members.
 */
package app.ageverification

import app.datetime2.TimeProvider2
import checkout.ageverification.AgeVerificationDataStore as AgeVerificationBundleStore
import com.renvalio.experiment.fullstack.AgeVerificationCacheFeature

internal class AgeVerificationCacheSettings(
    private val ageVerificationDataStore: AgeVerificationBundleStore,
    private val timeProvider: TimeProvider2,
    private val checkoutAgeVerificationCacheEnabledFeature: AgeVerificationCacheFeature,
) {

}
