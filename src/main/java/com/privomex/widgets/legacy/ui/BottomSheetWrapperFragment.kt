/*
 * Fragment that shows a bottom sheet in a ComposeView, reading the content and scrim color from a
 * view model that must hold both lambdas before the view is created. If the fragment is recreated
 * from saved state and the lambdas are missing, it removes itself. Otherwise it removes itself
 * when the sheet reports cleanup.
 */
package com.privomex.widgets.legacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import theme.JetTheme

internal class BottomSheetWrapperFragment : Fragment() {

    val viewModel by viewModels<BottomSheetModalViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        consumeWindowInsets = false
        if (savedInstanceState != null && !viewModel.isInitialized()) {
            // The view model was not restored, so remove the current fragment.
            removeSelf()
            // The ComposeView is left empty, because setContent would read the unset lateinit
            // lambdas and throw.
            return@apply
        }
        setContent {
            JetTheme {
                BottomSheetWrapper(
                    content = viewModel.content,
                    scrimColor = viewModel.scrimColor(),
                    onCleanup = {
                        removeSelf()
                    },
                )
            }
        }
    }

    /**
     * commit() is asynchronous, so the fragment leaves its parent manager after the current call
     * returns.
     */
    private fun removeSelf() {
        parentFragmentManager.beginTransaction().apply {
            remove(this@BottomSheetWrapperFragment)
            commit()
        }
    }
}
