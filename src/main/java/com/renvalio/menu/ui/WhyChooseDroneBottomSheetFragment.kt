/*
 * Sheet fragment that inflates a view binding and fills its ComposeView with WhyChooseDroneScreen.
 * The dismiss action only closes the sheet. The try action first sends ToDroneNeedToKnowEvent to
 * the activity-scoped MenuViewModel and then closes the sheet. The binding exists only from
 * onCreateView until onDestroyView.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.landing.header.WhyChooseDroneBinding
import app.basket.events.ToDroneNeedToKnowEvent
import menu.ui.composable.WhyChooseDroneScreen
import app.theme.JetBridgeTheme

@AndroidEntryPoint
internal class WhyChooseDroneBottomSheetFragment : Hilt_WhyChooseDroneBottomSheetFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * after its view is destroyed.
     */
    private var _binding: WhyChooseDroneBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the event goes to the same MenuViewModel instance the
     * activity and its other fragments use.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = WhyChooseDroneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in onViewCreated, after the binding has been inflated in onCreateView.
        binding.whyChooseDroneView.setContent {
            JetBridgeTheme(true) {
                WhyChooseDroneScreen(
                    onDismiss = this::closeSheet,
                    onTryDroneClicked = this::confirmAndDismiss,
                )
            }
        }
    }

    private fun closeSheet() {
        dismiss()
    }

    private fun confirmAndDismiss() {
        // The event is dispatched before the sheet closes.
        viewModel.dispatchUiEvent(ToDroneNeedToKnowEvent)
        dismiss()
    }

    companion object
}
