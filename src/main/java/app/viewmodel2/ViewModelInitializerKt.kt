package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.lifecycle.extras.CreationExtras
import app.lifecycle.extras.MutableCreationExtras
import app.lifecycle.factory.ViewModelFactory

/**
 * Set a creation callback to the [MutableCreationExtras].
 *
 * @param VMF the type of the factory for the viewmodels.
 * @param callback creation callback to create a new instance.
 */
public fun <VMF> MutableCreationExtras.addCreationCallback(
    callback: (VMF) -> ViewModel
): CreationExtras = this.apply {
    set(ViewModelFactory.CREATION_CALLBACK_KEY) { callback(it as VMF) }
}

/**
 * Create a new instance of [CreationExtras] with a creation callback.
 *
 * @param VMF the type of the factory for the viewmodels.
 * @param callback the creation callback to create a new instance.
 */
public fun <VMF> CreationExtras.withCreationCallback(callback: (VMF) -> ViewModel): CreationExtras =
    MutableCreationExtras(this).addCreationCallback(callback)
