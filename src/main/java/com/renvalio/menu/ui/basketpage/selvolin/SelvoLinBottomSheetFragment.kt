/*
 * Hosts the SelvoLinBottomSheet Compose sheet inside a bottom-sheet dialog. newInstance stores a
 * substitution preference in the arguments under "EXTRA_CATEGORIES_LIST". onCreateView reads it
 * back, pairs it with the basket items held by the activity-scoped MenuViewModel, and passes both,
 * with confirm and dismiss callbacks, to the composable. Confirming dispatches a
 * BasketSubstitutionPreferenceEvent and closes the sheet. The dialog opens expanded, and its sheet
 * container is made transparent once shown.
 */
package com.renvalio.menu.ui.basketpage.selvolin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.domain.MenuUpdate
import app.basket.events.BasketSubstitutionPreferenceEvent
import app.landing.header.SelvoLinBinding
import app.theme.JetBridgeTheme
import selvolin.composable.SelvoLinBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.basket.display.MenuFilterType as SubstitutionPreference
import com.renvalio.menu.viewmodel.SelvoLinParams
import com.renvalio.menu.viewmodel.MenuViewModel

class SelvoLinBottomSheetFragment : Hilt_SelvoLinBottomSheetFragment() {

    /**
     * Scoped to the host activity, so the event sent on confirm reaches the same view model
     * instance the activity uses.
     */
    private val viewModel by activityViewModels<MenuViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that span.
     */
    private var binding: SelvoLinBinding? = null
    private val getBinding get() = binding!!
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet at full height instead of its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior = dialog.behavior

        // Runs only after the dialog is shown, when its sheet container can be looked up.
        dialog.setOnShowListener {
            it.makeSheetTransparent()
        }

        return dialog
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelvoLinBinding.inflate(inflater, container, false)
        // The cast throws if the argument is absent, so the fragment must be built through
        // newInstance.
        val substitutionPreference = arguments?.getSerializable(
            "EXTRA_CATEGORIES_LIST"
        ) as SubstitutionPreference
        getBinding.composeView.apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so each recreated
            // view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme(
                    true,
                    windowSizeClass = calculateWindowSizeClass(requireActivity())
                ) {
                    // Null basket data becomes an empty list through orEmpty below.
                    val basketItems = viewModel.displayBasketData.value?.basketItems
                    val selvoLinParams = SelvoLinParams(
                        substitutionPreference,
                        basketItems.orEmpty(), ::confirmBasketChanges
                    )
                    SelvoLinBottomSheet(selvoLinParams, ::dismissSheet)
                }
            }
        }
        return getBinding.root
    }

    /**
     * Passed into SelvoLinParams, so the sheet calls it with the user's choices; it forwards them
     * to the view model and then closes the sheet.
     */
    private fun confirmBasketChanges(basketChanges: MenuUpdate) {
        viewModel.dispatchUiEvent(BasketSubstitutionPreferenceEvent(basketChanges))
        dismiss()
    }

    /**
     * If the container is not found, the safe call leaves the background unchanged.
     */
    private fun DialogInterface.makeSheetTransparent() {
        (this as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
    }

    private fun dismissSheet() = dismiss()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(substitutionPreference: SubstitutionPreference) =
            SelvoLinBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("EXTRA_CATEGORIES_LIST", substitutionPreference)
                }
            }
    }
}
