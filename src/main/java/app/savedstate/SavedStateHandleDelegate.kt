package app.savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view model property kept in its SavedStateHandle under the property's name, so it survives
 * process death; reads give [default] until a value is set.
 */
class SavedStateHandleDelegate<T>(
    private val savedStateHandle: SavedStateHandle,
    private val default: T,
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        savedStateHandle[property.name] ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        savedStateHandle[property.name] = value
    }
}
