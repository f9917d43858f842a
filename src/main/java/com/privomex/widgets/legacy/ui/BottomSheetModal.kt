/*
 * Shows a modal bottom sheet by adding a BottomSheetWrapperFragment over the android.R.id.content
 * view, then handing its view model the composable content and scrim color. The lambdas are set
 * from a FragmentOnAttachListener rather than right after commit, because commit is asynchronous.
 * That listener removes itself once the added fragment attaches. The Activity variant always adds
 * a new fragment, while the Fragment variant first looks up the tag in its parent fragment
 * manager.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import theme.JetTheme

/**
 * Tag shared by both entry points; the Fragment variant looks it up to avoid adding a second
 * sheet.
 */
private const val FRAGMENT_TAG = "jet_bottom_sheet_fragment_tag"

/**
 * Displays a modal bottom sheet dialog within a [FragmentActivity].
 *
 * The bottom sheet is rendered as a child of the android.R.id.content view.
 */
fun FragmentActivity.showAsModalBottomSheet(
    scrimColor: @Composable () -> Color = { JetTheme.colors.scrim },
    content: @Composable (BottomSheetState, Modifier) -> Unit
) {
    val fragment = BottomSheetWrapperFragment()
    // Kept so the listener can compare by identity, since the listener's own parameter shadows the
    // name fragment.
    val addedFragment = fragment
    supportFragmentManager.beginTransaction().apply {
        add(android.R.id.content, fragment, FRAGMENT_TAG)
        // The commit is scheduled, not run at once, so the listener registered below is already in
        // place when the fragment attaches.
        commit()
    }
    supportFragmentManager.addFragmentOnAttachListener(
        object : FragmentOnAttachListener {
            override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
                // Runs for every fragment attached to this manager while the listener is
                // registered; the helper ignores fragments that are not the wrapper.
                applySheetContentFromActivity(
                    content = content,
                    scrimColor = scrimColor,
                    fragmentManager = fragmentManager,
                    fragment = fragment
                )
                // Unregisters only when the sheet's own fragment attaches; any other attach leaves
                // the listener in place.
                if (fragment === addedFragment) fragmentManager.removeFragmentOnAttachListener(this)
            }
        }
    )
}

private fun applySheetContentFromActivity(
    content: @Composable (BottomSheetState, Modifier) -> Unit,
    scrimColor: @Composable () -> Color,
    fragmentManager: FragmentManager,
    fragment: Fragment,
) {
    // A failed cast returns with no effect; fragmentManager is unused here.
    val wrapperFragment = fragment as? BottomSheetWrapperFragment ?: return
    wrapperFragment.viewModel.content = content
    wrapperFragment.viewModel.scrimColor = scrimColor
}

/**
 * Displays a modal bottom sheet dialog within a [Fragment].
 *
 * The bottom sheet is rendered as a child of the android.R.id.content view.
 * Nothing is shown if a bottom sheet is already present in the parent fragment manager.
 */
fun Fragment.showAsModalBottomSheet(
    scrimColor: @Composable () -> Color = { JetTheme.colors.scrim },
    content: @Composable (BottomSheetState, Modifier) -> Unit
) {
    val fragment = parentFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        as? BottomSheetWrapperFragment
    // When a sheet with this tag already exists, nothing happens and the given content and scrim
    // color are dropped.
    if (fragment == null) {
        val newFragment = BottomSheetWrapperFragment()
        parentFragmentManager.beginTransaction().apply {
            add(android.R.id.content, newFragment, FRAGMENT_TAG)
            commit()
        }
        parentFragmentManager.addFragmentOnAttachListener(
            object : FragmentOnAttachListener {
                override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
                    applySheetContent(
                        content = content,
                        scrimColor = scrimColor,
                        fragmentManager = fragmentManager,
                        fragment = fragment
                    )
                    if (fragment === newFragment) fragmentManager.removeFragmentOnAttachListener(this)
                }
            }
        )
    }
}


private fun applySheetContent(
    content: @Composable (BottomSheetState, Modifier) -> Unit,
    scrimColor: @Composable () -> Color,
    fragmentManager: FragmentManager,
    fragment: Fragment,
) {
    // Mirrors applySheetContentFromActivity: only a wrapper fragment receives the lambdas.
    val wrapperFragment = fragment as? BottomSheetWrapperFragment ?: return
    wrapperFragment.viewModel.content = content
    wrapperFragment.viewModel.scrimColor = scrimColor
}
