/*
 * These composable helpers fetch a ViewModel of type VM from a ViewModelStoreOwner, which defaults
 * to LocalViewModelStoreOwner and fails with error when none is provided. Both overloads build a
 * factory that wraps the owner's default factory in HiltViewModelFactory with the current Context.
 * They choose creation extras and delegate to Compose's viewModel(). The second overload also adds
 * a creationCallback of type (VMF) -> VM to those extras.
 */
package compose.hilt

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.viewmodel2.withCreationCallback
import viewmodelfactory.HiltViewModelFactory

@Composable
@PublishedApi
internal fun createHiltViewModelFactory(
    viewModelStoreOwner: ViewModelStoreOwner
): ViewModelProvider.Factory? =
    (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.let {
        HiltViewModelFactory(LocalContext.current, it.defaultViewModelProviderFactory)
    }

@Composable
public inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null
): VM {
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    // Owners without default extras fall back to CreationExtras.Empty, so viewModel() always gets
    // an extras object.
    val syntaxHelper = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // Calls with the same owner and key get the same stored instance. A distinct key gives a
    // separate instance of the same class.
    return viewModel(
        modelClass = VM::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory,
        extras = syntaxHelper
    )
}

@Composable
public inline fun <reified VM : ViewModel, VMF> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    noinline creationCallback: (VMF) -> VM
): VM {
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    val syntaxHelper = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // The callback is added in both branches, so it reaches the factory whatever kind of owner
        // is passed.
        viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(creationCallback)
    } else {
        CreationExtras.Empty.withCreationCallback(creationCallback)
    }

    return viewModel(
        modelClass = VM::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory,
        extras = syntaxHelper
    )
}
