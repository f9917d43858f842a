package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegates a view model property to the SavedStateHandle under the property's name, so its value
 * survives process death; until first set it reads [defaultValue].
 */
class SavedStateProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        savedStateHandle.get<T>(property.name) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        savedStateHandle[property.name] = value
    }
}
