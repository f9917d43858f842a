package com.renvalio.experiment.fullstack

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that determines the value of a feature flag based on the Feature class
 */
inline fun <reified T : Any> featureFlag(name: String): ReadOnlyProperty<Feature, T> =
    object : ReadOnlyProperty<Feature, T> {

        override fun getValue(thisRef: Feature, property: KProperty<*>): T {
            // T is reified, so its class is known at each call site. Only Boolean, Int and String
            // map to a lookup.
            return when (T::class) {
                Boolean::class -> thisRef.getFeatureBoolean(name)
                Int::class -> thisRef.getFeatureInteger(name)
                String::class -> thisRef.getFeatureString(name)
                else -> Error()
            } as T
        }
    }
