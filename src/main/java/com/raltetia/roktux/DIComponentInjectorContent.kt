/*
 * Builds a LayoutViewModel from a factory held by the dependency component, then renders
 * RoktLayout with it, passing the fonts, modifier, color mode and saved-state callback through
 * unchanged.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import kotlinx.collections.immutable.ImmutableMap

@Suppress("LongParameterList")
private class DIComponentInjectorContent(
    private val diViewModel: DIComponentViewModel,
    private val fontMap: ImmutableMap<String, FontFamily>,
    private val modifier: Modifier,
    private val colorMode: ColorMode,
    private val updateSavedState: (Int, Map<String, Int>) -> Unit,
) {
    @Composable
    fun invoke() {
        // The factory is looked up by its class in the component owned by DIComponentViewModel, so
        // that component must hold a RoktViewModelFactory binding.
        val factory = diViewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java)
        // Scoping to the current ViewModelStoreOwner lets recompositions reuse one
        // LayoutViewModel; with no owner, error throws IllegalStateException.
        val viewModel = viewModel<LayoutViewModel>(
            factory = factory,
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        )
        RoktLayout(
            viewModel,
            fontMap,
            modifier,
            colorMode,
            updateSavedState,
        )
    }

}
