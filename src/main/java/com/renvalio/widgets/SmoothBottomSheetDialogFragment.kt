/*
 * Shows a bottom sheet dialog whose behavior is chosen when it first appears. When the dialog
 * shows, it looks up the sheet views, then compares the scroll content's height with the window
 * height minus the anchor offset. Taller content gets an AnchorBottomSheetBehavior; other content
 * gets a standard BottomSheetBehavior that wraps its content. A Compose toolbar is then added to
 * the coordinator, with its visibility and title driven by two state flows. The show listener
 * calls onDialogShown, restoreState and onSheetReady in that order, and the anchor-specific code
 * relies on the shared behavior field assigned in onDialogShown.
 */
package com.renvalio.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.network.WindowSizes
import app.resources3.StringResources
import app.theme.JetBridgeTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.PieHeader
import com.privomex.pie.utils.Action as Action2
import com.renvalio.widgets.R
import kotlinx.coroutines.flow.MutableStateFlow

open class SmoothBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned only in onDialogShown; reading it earlier throws, which is why onSaveInstanceState
     * checks isInitialized first.
     */
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    private lateinit var scrollContent: ViewGroup
    private var coordinatorLayout: CoordinatorLayout? = null
    private var container: ViewGroup? = null
    private var bottomSheetView: ViewGroup? = null

    /**
     * Starts false and is collected by ToolbarContent, where it switches AnimatedVisibility on and
     * off.
     */
    private val toolbarVisible = MutableStateFlow(false)

    /**
     * This id must exist in the dialog layout, because setupBottomSheetViews dereferences the
     * lookup with !! and throws otherwise.
     */
    open var scrollViewContentId: Int = R.id.scrollViewContent
    /**
     * Used twice: as the height subtracted in isContentTaller and as the pixel anchor point passed
     * to AnchorBottomSheetBehavior.
     */
    open val anchorPointResId: Int = R.dimen.bottom_sheet_dialog_anchor_point
    open val toolbarTitle = MutableStateFlow("")

    /**
     * A color resource id, resolved through ContextCompat.getColor; null leaves the sheet's own
     * background untouched.
     */
    open val backgroundColor: Int? = null

    private var toolbarComposeView: ComposeView? = null

    /**
     * Filled once from the sheet's layout params and kept afterwards, since the assignment only
     * happens while it is still null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Only an anchor behavior gets the saved value; Bundle.getInt yields 0 when the key was never
     * written. A saved value of 4 also shows the toolbar.
     */
    open fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val savedState = savedInstanceState.getInt(SAVED_STATE_BOTTOM_SHEET_STATE)
            val behavior = this.behavior
            if (behavior is AnchorBottomSheetBehavior<*>) {
                behavior.setState(savedState)

                if (savedState == 4) {
                    setToolbarVisible(true)
                }
            }
        }
    }

    /**
     * Returns early when the fragment is detached, so no view fields are set in that case.
     */
    private fun setupBottomSheetViews(dialogInterface: DialogInterface) {
        if (!isAdded) return

        val dialog = dialogInterface as BottomSheetDialog
        scrollContent = dialog.findViewById(scrollViewContentId)!!
        container = dialog.findViewById(R.id.container)
        bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet)
        bottomSheetView?.elevation = resources.getDimensionPixelSize(R.dimen.pie_elevation).toFloat()
        coordinatorLayout = dialog.findViewById(R.id.coordinator)
        backgroundColor?.let { bottomSheetView?.setBackgroundColor(ContextCompat.getColor(requireContext(), it)) }

        if (bottomSheetBehavior == null) {
            val layoutParams = bottomSheetView!!.layoutParams as CoordinatorLayout.LayoutParams
            @Suppress("UNCHECKED_CAST")
            bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<View>?
        }
    }

    fun setToolbarVisible(shouldShowToolbar: Boolean) {
        toolbarVisible.value = shouldShowToolbar
    }

    open fun onSheetReady() {
    }

    open fun onAnchorReady() {
    }

    open fun onStandardReady() {
    }

    /**
     * Does nothing when the sheet view was not found.
     */
    private fun setupAnchorBehavior() {
        bottomSheetView?.let { bottomSheetView ->
            (behavior as AnchorBottomSheetBehavior<*>).setAnchorPoint(
                resources.getDimensionPixelSize(anchorPointResId))

            // The new params copy the parent coordinator's own layout params, not the sheet's, and
            // carry the anchor behavior so the coordinator drives the sheet with it; the behavior
            // is then set to state 3.
            val currentParams = bottomSheetView.parent as CoordinatorLayout
            val lp = CoordinatorLayout.LayoutParams(currentParams.layoutParams).apply {
                this.behavior = this@SmoothBottomSheetDialogFragment.behavior
            }
            this.bottomSheetView?.layoutParams = lp
            (behavior as AnchorBottomSheetBehavior<*>).setState(3)
        }
    }

    /**
     * Dismisses once the sheet reaches hidden, and also during a slide when the behavior reports
     * state 2 while the offset is below 0.3.
     */
    private fun addAnchorCallback() {
        (behavior as AnchorBottomSheetBehavior<*>).addBottomSheetCallback(object :
            AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if ((behavior as AnchorBottomSheetBehavior<*>).getState() == 2
                    && slideOffset < 0.3f
                ) {
                    dismiss()
                }

                // Only a fully expanded offset of exactly 1f shows the toolbar; for example, 0.99
                // hides it again.
                if (slideOffset == 1f)
                    setToolbarVisible(true)
                else
                    setToolbarVisible(false)
            }
        })
    }

    /**
     * Used for the standard path, so hiding the sheet by dragging closes the dialog.
     */
    private fun addDismissCallback() {
        (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Example: with a window height of 2000 and an anchor offset of 600, content measuring 1500 is
     * taller than 1400, so the anchor behavior is used. It relies on the content already having
     * been measured.
     */
    open fun isContentTaller(scrollViewContent: ViewGroup): Boolean {
        val windowSize = WindowSizes.getWindowSize(requireContext())
        val anchorOffset = resources.getDimensionPixelSize(anchorPointResId)
        return scrollViewContent.measuredHeight > windowSize.height - anchorOffset
    }

    /**
     * Adds the toolbar at most once; if the coordinator was not found, nothing is added and
     * toolbarComposeView stays null.
     */
    private fun addToolbar() {
        if (toolbarComposeView == null) {
            coordinatorLayout?.let { container ->
                val composeView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.jet_layout_bottom_sheet_compose_toolbar, container, false
                ) as ComposeView

                composeView.apply {
                    // Disposes the composition when the view tree's lifecycle is destroyed, so the
                    // flows stop being collected with the dialog.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        JetBridgeTheme {
                            ToolbarContent(this@SmoothBottomSheetDialogFragment)
                        }
                    }
                }

                container.addView(composeView)
                toolbarComposeView = composeView
            }
        }
    }

    /**
     * Both flows are collected with lifecycle awareness; the back navigation item dismisses the
     * dialog.
     */
    @Composable
    private fun ToolbarContent(fragment: SmoothBottomSheetDialogFragment) {
        val isVisible by fragment.toolbarVisible.collectAsStateWithLifecycle()
        val toolbarTitle by fragment.toolbarTitle.collectAsStateWithLifecycle()

        AnimatedVisibility(visible = isVisible) {
            val closeAction = Action2(
                label = stringResource(StringResources.jet_toolbar_navigation_back_description),
                onClick = { fragment.dismiss() }
            )
            PieAppBar(
                navigationItem = NavigationItem.Back(closeAction),
                title = PieHeader.HeaderTitle.RegularTitle(toolbarTitle)
            )
        }
    }

    /**
     * The setup waits for the show listener because the sheet views and the content measurement
     * are only available once the dialog is displayed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { _ ->
            if (!isAdded) return@setOnShowListener
            onDialogShown(dialog)
            restoreState(savedInstanceState)
            onSheetReady()
        }

        return dialog
    }

    /**
     * Views must be looked up before isContentTaller reads scrollContent, and the toolbar is added
     * last, after either branch has configured the sheet.
     */
    open fun onDialogShown(dialog: DialogInterface) {
        setupBottomSheetViews(dialog)
        if (!isAdded) return

        behavior = if (isContentTaller(scrollContent)) {
            // Content is taller than the space above the anchor point, use anchor behaviour
            AnchorBottomSheetBehavior<View>(requireContext(), null)
        } else {
            //fallback if no anchor behaviour possible to bottomsheet
            BottomSheetBehavior.from(bottomSheetView!!)
        }

        // The anchor check must come first; the when stops at the first match, so the standard
        // branch only handles a plain BottomSheetBehavior.
        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                setupAnchorBehavior()
                addAnchorCallback()
                onAnchorReady()
            }

            is BottomSheetBehavior<*> -> {
                // Update bottom sheet behavior
                val anchorBehavior = behavior as BottomSheetBehavior<*>
                // With a peek height of 0, hideable set and collapsing skipped, a downward drag
                // from expanded goes straight to hidden, which the dismiss callback turns into
                // dismiss().
                anchorBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                anchorBehavior.peekHeight = 0
                anchorBehavior.isHideable = true
                anchorBehavior.skipCollapsed = true

                // Adjust bottom sheet layout to wrap content
                bottomSheetView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // In standard mode the toolbar starts hidden, and no slide callback changes it
                // afterwards.
                setToolbarVisible(false)
                addDismissCallback()

                onStandardReady()
            }
        }

        addToolbar()
    }

    /**
     * Only the anchor behavior's state is saved, matching restoreState, which only restores into
     * an anchor behavior.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::behavior.isInitialized && this.behavior is AnchorBottomSheetBehavior<*>) {
            val anchorBehavior = this.behavior as AnchorBottomSheetBehavior<*>
            outState.putInt(SAVED_STATE_BOTTOM_SHEET_STATE, anchorBehavior.getState())
        }
    }

    private companion object {
        private const val SAVED_STATE_BOTTOM_SHEET_STATE = "SAVED_STATE_BOTTOM_SHEET_STATE"
    }
}
