/*
 * Shows a restaurant offer's title and description in a bottom sheet rendered by Compose inside a
 * view-binding layout. Callers build it through newInstance, which stores both strings in the
 * fragment arguments. onCreateView reads them back when composing RestaurantOfferInfoBottomSheet
 * and wires its dismiss callback to this dialog. It has no injected dependencies, so it extends
 * SmoothBottomSheetDialogFragment directly.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ViewCompositionStrategy
import bundles.putRestaurantOfferDescription
import bundles.putRestaurantOfferTitle
import bundles.restaurantOfferDescription
import bundles.restaurantOfferTitle
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import app.landing.header.RestaurantOfferInfoBinding
import app.basket.fees.RestaurantOfferInfoBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.theme.JetBridgeTheme

class RestaurantOfferInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    private var titleState = MutableStateFlow("")

    private val backgroundColorRes = android.R.color.transparent

    companion object {
        /**
         * Passing the values through arguments rather than constructor parameters lets the
         * fragment manager recreate the sheet with the same text after a configuration change or
         * process restore.
         */
        fun newInstance(title: String, description: String) =
            RestaurantOfferInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putRestaurantOfferTitle(this, title)
                    putRestaurantOfferDescription(this, description)
                }
            }
    }

    private var binding: RestaurantOfferInfoBinding? = null
    private val getBinding get() = binding!!

    override val backgroundColor: Int? get() = backgroundColorRes
    override val toolbarTitle get() = titleState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RestaurantOfferInfoBinding.inflate(inflater, container, false).apply {
            restaurantOfferInfo.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity = requireActivity())) {
                        RestaurantOfferInfoBottomSheet(
                            title = arguments?.restaurantOfferTitle() ?: "",
                            description = arguments?.restaurantOfferDescription() ?: "",
                            onDismiss = { dismiss() },
                        )
                    }
                }
            }
        }
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive;
        // getBinding throws after this point.
        binding = null
    }
}
