/*
 * Hosts the cross-sell screen as Compose content inside a bottom sheet fragment. It shares the
 * activity-scoped MenuViewModel, observes its cross-sell screen state and renders the sheet once a
 * state exists; the close action dismisses the fragment.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSellBottomSheet
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.CrossSellBottomSheetBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class CrossSellBottomSheetFragment : Hilt_CrossSellBottomSheetFragment() {

    @Inject
    lateinit var imageProvider: ImageUrlProvider

    private var _binding: CrossSellBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override val backgroundColor: Int = android.R.color.transparent

    override var toolbarTitle = MutableStateFlow("")

    /**
     * Scoped to the activity, so this sheet reads the same cross-sell state the host screen
     * publishes.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CrossSellBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold on to the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Disposes the composition with the fragment's view lifecycle rather than the fragment
            // itself, matching the binding's lifetime.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val state by viewModel.crossSellScreenState.observeAsState()
                val windowSizeClass =
                    androidx.compose.material3.windowsizeclass.calculateWindowSizeClass(activity = requireActivity())
                JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
                    // observeAsState starts as null until the LiveData has a value, so nothing is
                    // drawn inside the theme until then.
                    state?.let {
                        CrossSellBottomSheet(
                            screenState = it,
                            getDishImageUri = imageProvider::getDishImage,
                            closeBottomSheet = { dismiss() }
                        )
                    }
                }
            }
        }
    }

    companion object
}
