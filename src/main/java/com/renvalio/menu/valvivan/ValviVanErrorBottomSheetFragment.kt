/*
 * Shows a group-ordering error as a bottom sheet whose content is drawn with Compose. The
 * companion's create() stores the error in the fragment arguments, and onViewCreated reads it back
 * to render ValviVanErrorScreen inside JetBridgeTheme. The screen gets the activity-scoped
 * MenuViewModel and this sheet's dismiss as its close callback. The view binding exists only from
 * onCreateView until onDestroyView.
 */
package com.renvalio.menu.valvivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.GroupOrderingErrorBottomSheetBinding
import kotlinx.coroutines.flow.MutableStateFlow
import app.basket.display.ParcelableDisplayModel
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class ValviVanErrorBottomSheetFragment : Hilt_ValviVanErrorBottomSheetFragment() {

    private var _binding: GroupOrderingErrorBottomSheetBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override var toolbarTitle: MutableStateFlow<String> = MutableStateFlow("")
        private set

    override val backgroundColor: Int = android.R.color.transparent

    private val viewModel by activityViewModels<MenuViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GroupOrderingErrorBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views so the fragment holds no view references while its view is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val error = arguments?.getParcelable<ParcelableDisplayModel>(EXTRA_GROUP_ORDERING_ERROR)!!
        binding.composeView.setContent {
            JetBridgeTheme {
                // Passing dismiss lets the screen close this sheet itself.
                ValviVanErrorScreen(error, viewModel, onDismiss = ::dismiss)
            }
        }
    }

    companion object {
        private const val EXTRA_GROUP_ORDERING_ERROR = "extra_group_ordering_error"

        /**
         * Because the error is kept in the arguments bundle, it is restored when the system
         * recreates the fragment.
         */
        fun create(error: ParcelableDisplayModel) = ValviVanErrorBottomSheetFragment().apply {
            arguments = bundleOf(
                EXTRA_GROUP_ORDERING_ERROR to error
            )
        }
    }
}
