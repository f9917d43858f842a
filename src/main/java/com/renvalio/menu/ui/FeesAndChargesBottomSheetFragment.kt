/*
 * Shows a bottom sheet listing fees and charges from a FeeAndChargesUiModel. newInstance stores
 * the model in the fragment arguments. onViewCreated sets the toolbar title and then renders
 * FeeAndChargesScreen into the binding's ComposeView.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FeesAndChargesBottomSheetBinding
import app.features.MenuDisplayDepositFeature
import app.basket9.FeeAndChargesUiModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.menu.pricing2.ServiceFeeBodyProvider
import app.resources4.StringResources2
import menu.ui.composable.FeeAndChargesScreen
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class FeesAndChargesBottomSheetFragment : Hilt_FeesAndChargesBottomSheetFragment() {

    /**
     * This holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws a NullPointerException if it is used outside that window.
     */
    private var _binding: FeesAndChargesBottomSheetBinding? = null
    private val backgroundColorRes = android.R.color.transparent

    private val binding: FeesAndChargesBottomSheetBinding get() = _binding!!

    @Inject
    lateinit var moneyFormatter: CurrencyFormatter

    @Inject
    lateinit var menuDisplayDepositFeature: MenuDisplayDepositFeature

    @Inject
    lateinit var featureFlags: FeatureFlagResolver

    @Inject
    lateinit var serviceFeeBodyProvider: ServiceFeeBodyProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FeesAndChargesBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from keeping the destroyed view hierarchy while
        // the fragment instance stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle()
        // If the arguments are missing or hold no model under this key, the Compose view stays
        // empty, although the title has still been set.
        arguments?.getParcelable<FeeAndChargesUiModel>("EXTRA_UI_MODEL")?.also { uiModel ->
            binding.composeView.setContent {
                JetBridgeTheme {
                    FeeAndChargesScreen(uiModel)
                }
            }
        }
    }

    private fun updateTitle() {
        // Replaces the value of the inherited toolbarTitle flow with the menu fees string.
        toolbarTitle.update { getString(StringResources2.menu_fees) }
    }

    override val backgroundColor: Int?
        get() = backgroundColorRes

    companion object {
        /**
         * The key written here must match the one read in onViewCreated, or the screen renders
         * nothing.
         */
        fun newInstance(uiModel: FeeAndChargesUiModel) =
            FeesAndChargesBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_UI_MODEL", uiModel)
                }
            }
    }
}
