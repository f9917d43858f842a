/*
 * Creates ViewModels by handing the requested class, converted to a Java Class, to
 * ViewModelInstantiator; the creation extras are not used.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal object ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val searcherClass = modelClass.java
        return ViewModelInstantiator.instantiate(searcherClass)
    }
}
