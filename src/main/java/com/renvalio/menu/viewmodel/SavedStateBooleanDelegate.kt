/*
 * Supplies a Boolean property delegate that loads its starting value from a SavedStateHandle under
 * the property's name, caches it, and writes every assignment back.
 */
package com.renvalio.menu.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@StabilityInferred(
    parameters = 0)
public class SavedStateBooleanDelegate(
    private val savedStateHandle: SavedStateHandle,
    private val initialValue: Boolean,
) {
    // Backs the property with the saved state, keyed by the property's name.
    public operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            // If the key is absent, initialValue is used and nothing is stored in the handle until
            // the first assignment.
            private var value: Boolean = savedStateHandle.get<Boolean>(property.name) ?: initialValue

            // Reads come from the cache, so values written to the handle directly under this key
            // are not seen.
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                this.value = value
                savedStateHandle[property.name] = value
            }
        }
}
