/*
 * Exposes the "checkout_date_of_birth_verification_enabled" Feature, which the factory builds
 * without any per-country configuration.
 */
package com.renvalio.experiment.fullstack

class CheckoutDateOfBirthVerificationFeature(factory: Feature.FeatureFactory) : Feature by
factory.createCountryFeature("checkout_date_of_birth_verification_enabled") {

    companion object
}
