/*
 * Shows delivery fee details in a bottom sheet. A DeliveryFeeUiModel is handed over as a
 * Parcelable in the arguments bundle and rendered by a Compose view. Its dependencies are supplied
 * by Hilt field injection. Unlike the other fee sheets, it sets a toolbar title when the view is
 * created and adds no dismiss callback to its content.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import bindings.DeliveryFeeInfoBinding
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import currency.CurrencyFormatter
import dagger.hilt.android.AndroidEntryPoint
import menu.ui.composable.DeliveryFeeView
import menu.ui.composable.MenuTab
import app.basket.fees.DeliveryFeeUiModel
import app.features.MenuDisplayDepositFeature
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import strings.R
import app.theme.JetBridgeTheme

@AndroidEntryPoint
class DeliveryFeeInfoBottomSheetFragment : Hilt_DeliveryFeeInfoBottomSheetFragment() {

    /**
     * Hilt sets this when the fragment attaches, so it is ready by the time onCreateView runs.
     */
    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    @Inject
    lateinit var menuDisplayDepositFeature: MenuDisplayDepositFeature

    @Inject
    lateinit var featureFlagResolver: FeatureFlagResolver

    private var binding: DeliveryFeeInfoBinding? = null
    private fun requireBinding(): DeliveryFeeInfoBinding = binding!!
    override val toolbarTitle = MutableStateFlow("")

    @ColorRes
    override val backgroundColor = android.R.color.transparent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DeliveryFeeInfoBinding.inflate(inflater, container, false)
        // The title is replaced on every view creation and read from resources, so it follows the
        // current locale.
        toolbarTitle.update { resources.getString(R.string.delivery_fee) }
        // If the model is missing from the arguments, the ComposeView is left without content.
        arguments?.getParcelable<DeliveryFeeUiModel>(ARG_DELIVERY_INFO)?.let {
            requireBinding().deliveryFeeInfo.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // Default theme parameters are used here, with no window size class or
                    // userInfo flag.
                    JetBridgeTheme {
                        DeliveryFeeView(
                            deliveryUiModel = it,
                            variant = MenuTab.BASKET
                        )
                    }
                }
            }
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val ARG_DELIVERY_INFO = "ARG_DELIVERY_INFO"

        fun newInstance(deliveryFeeInfoUiModel: DeliveryFeeUiModel) =
            DeliveryFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // The model goes in as a Parcelable, so the arguments bundle can hold it and
                    // restore it when the fragment is recreated.
                    putParcelable(
                        ARG_DELIVERY_INFO,
                        deliveryFeeInfoUiModel
                    )
                }
            }
    }
}
