/*
 * Hosts a Compose bottom sheet whose content and scrim color come from a fragment-scoped
 * BottomSheetModalViewModel. The fragment removes itself from the parent fragment manager when the
 * sheet cleans up.
 */
package com.renvalio.widgets.compose.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.privomex.widgets.legacy.ui.BottomSheetModalViewModel
import com.privomex.widgets.legacy.ui.BottomSheetWrapper
import theme.JetTheme

class BottomSheetWrapperFragment : Fragment() {
    internal val viewModel: BottomSheetModalViewModel by viewModels()

    /**
     * Commits a removal transaction on the parent manager; used both on sheet cleanup and after an
     * unusable restore.
     */
    private fun removeFromParent() = parentFragmentManager.commit {
        remove(this@BottomSheetWrapperFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Lets window insets pass on to other views instead of being consumed by this
            // ComposeView.
            consumeWindowInsets = false

            // Recreated before the view model was set up: remove the fragment instead of showing content
            if (savedInstanceState != null && !viewModel.isInitialized()) {
                removeFromParent()
                // Returns the still-empty ComposeView because onCreateView must return a view
                // while the removal is committed.
                return this
            }

            setContent {
                JetTheme {
                    val content = viewModel.content
                    val scrimColor = viewModel.scrimColor()

                    BottomSheetWrapper(
                        content = content,
                        scrimColor = scrimColor,
                        onCleanup = remember(this@BottomSheetWrapperFragment) {
                            { removeFromParent() }
                        },
                    )
                }
            }
        }
    }
}
