/*
 * Exposes a busy-banner title and subtitle read from a flag feature whose key ends with
 * countryCode.lowercaseName(). Each feature is therefore tied to the one country it was built
 * with. Both properties are read through delegates that look up their own key on the enclosing
 * Feature. The two delegate classes have the same body and differ only in the key passed to them.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.flags.FeatureFlag
import app.text3.lowercaseName
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class BusyBannerFeatureImpl(
    factory: Feature.FeatureFactory,
    private val countryCode: CountryCode
) : Feature by factory.createFlagFeature(FeatureFlag.MENU_BUSY_BANNER_TEXT, "feature_global_menu_busy_banner_text_${countryCode.lowercaseName()}") {
    /**
     * getValue runs on every access of title or subtitle, so this class stores neither text
     * itself.
     */
    val title: String by FeatureStringDelegate<String, String>("busy_banner_title")
    val subtitle: String by FeatureStringDelegateWithSubtitle<String, String>("busy_banner_subtitle")

    /**
     * The name field is the key to look up. thisRef is the BusyBannerFeatureImpl instance, which
     * is a Feature by delegation, so the lookup reaches the factory-made flag feature.
     */
    class FeatureStringDelegate<T, V : Any>(private val name: String) : ReadOnlyProperty<Feature, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Feature, property: KProperty<*>): T {
            // This delegate always reads its value as a string
            val valueType: KClass<*> = String::class

            return when (valueType) {
                Boolean::class -> thisRef.getFeatureBoolean(name)
                Int::class -> thisRef.getFeatureInteger(name)
                String::class -> thisRef.getFeatureString(name)
                else -> Error()
            } as T
        }
    }

    class FeatureStringDelegateWithSubtitle<T, V : Any>(private val name: String) : ReadOnlyProperty<Feature, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Feature, property: KProperty<*>): T {
            // This delegate always reads its value as a string
            val valueType: KClass<*> = String::class

            return when (valueType) {
                Boolean::class -> thisRef.getFeatureBoolean(name)
                Int::class -> thisRef.getFeatureInteger(name)
                String::class -> thisRef.getFeatureString(name)
                else -> Error()
            } as T
        }
    }

    companion object
}
