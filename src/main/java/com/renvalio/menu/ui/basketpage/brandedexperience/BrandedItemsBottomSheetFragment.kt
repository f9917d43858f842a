/*
 * Shows a Compose screen of branded items inside a dismissible fragment whose view comes from an
 * inflated binding. Hilt injects the image provider, and the view model is shared with the host
 * activity. onCreateView creates the binding, onViewCreated puts the Compose content into its
 * compose view, and onDestroyView drops the binding. The screen's callbacks turn each item's
 * zero-based index into a one-based position and send tracking events through the view model.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience

import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.activityViewModels
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.ui.basketpage.brandedexperience.composable.BrandedItemsScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import layouts.AccordionVariant
import app.theme.JetBridgeTheme
import app.basket.events.TrackBranoTixSnowplowListImpression
import app.basket.events.TrackBranoTixSnowplowSelect

@AndroidEntryPoint
class BrandedItemsBottomSheetFragment : Hilt_BrandedItemsBottomSheetFragment() {

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    /**
     * Scoped to the host activity, so this fragment reads state from and sends events to the same
     * view model instance the activity holds.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    private var _binding: AccordionVariant? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccordionVariant.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here rather than in onCreateView because the fragment's view and binding are in
        // place by this point.
        binding.composeView.setContent {
            JetBridgeTheme(
                true,
                windowSizeClass = calculateWindowSizeClass(requireActivity())
            ) {
                BrandedItemsScreen(
                    onDismiss = {
                        dismiss()
                    },
                    onTrackImpression = {
                        viewModel.dispatchUiEvent(
                            TrackBranoTixSnowplowListImpression(
                                variationId = it.variationId,
                                position = it.index.plus(1)
                            )
                        )
                    },
                    onSelectImpression = {
                        viewModel.dispatchUiEvent(
                            TrackBranoTixSnowplowSelect(
                                variationId = it.variationId,
                                position = it.index.plus(1)
                            )
                        )
                    },
                    state = viewModel.brandedCampaignUiModel.collectAsState().value,
                    imageProvider = imageProvider
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view references after its view is destroyed.
        _binding = null
    }

    companion object
}
