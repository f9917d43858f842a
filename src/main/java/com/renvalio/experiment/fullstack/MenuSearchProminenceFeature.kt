/*
 * Exposes the "menu_search_prominence_enabled" Feature, delegating every Feature member to a
 * factory-built country feature that reads the injected DefaultCountryFlags.
 */
package com.renvalio.experiment.fullstack

class MenuSearchProminenceFeature(
    factory: Feature.FeatureFactory,
    menuSearchProminenceEnabledCountryConfig: DefaultCountryFlags
) : Feature by factory.createCountryFeature(
    "menu_search_prominence_enabled",
    menuSearchProminenceEnabledCountryConfig,
) {

    companion object
}
