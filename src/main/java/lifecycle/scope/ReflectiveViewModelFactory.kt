package lifecycle.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * A ViewModelProvider.Factory which just calls a public empty constructor on a KClass to create a
 * ViewModel instance.
 */
public object ReflectiveViewModelFactory : ViewModelProvider.Factory {

	/**
	 * Extras are ignored, so the class needs a public no-argument constructor or this throws
	 * RuntimeException.
	 */
	override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
		return ReflectiveViewModelCreator.create(modelClass.java)
	}

}
