/*
 * Creates a ViewModel by calling its no-argument constructor through reflection. Lookup and
 * instantiation failures become a RuntimeException whose message names the class.
 */
package lifecycle.scope

import androidx.lifecycle.ViewModel
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

/**
 * An object which just calls an empty constructor on a Class to create a ViewModel instance.
 */
internal object ReflectiveViewModelCreator {

	internal fun <T : ViewModel> create(modelClass: Class<T>): T {
		val ctor: Constructor<T> = try {
			modelClass.getDeclaredConstructor()
		} catch (e: NoSuchMethodException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		}
		// getDeclaredConstructor also finds private or internal constructors, so this check
		// rejects any no-argument constructor that is not public.
		if (!Modifier.isPublic(ctor.modifiers)) {
			throw RuntimeException("Cannot create an instance of $modelClass")
		}
		try {
			return ctor.newInstance()
		} catch (e: InstantiationException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		} catch (e: IllegalAccessException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		}
	}

}
