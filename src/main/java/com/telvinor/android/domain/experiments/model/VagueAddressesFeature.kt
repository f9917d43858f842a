package com.telvinor.android.domain.experiments.model

/** The vague addresses feature flag. */
data class VagueAddressesFeature(val featureEnabled: Boolean)

/** The countries in which a feature test runs (no caller reads its members). */
class FeatureTestCountryCodes
