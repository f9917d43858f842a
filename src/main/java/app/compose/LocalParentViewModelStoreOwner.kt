package app.compose

import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model store owner of an enclosing screen (OrdersScreenTopLevel provides its own), so
 * content inside a nested owner, such as a navigation entry, can still share that screen's view
 * models. Null where no screen provides one.
 */
val LocalParentViewModelStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }
