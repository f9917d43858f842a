/*
 * Shows a small-order fee explanation in a bottom sheet whose body is a Compose screen inside a
 * view-binding layout. newInstance puts the fee text into the arguments bundle under a private
 * key. onCreateView reads that text back and passes it to the composable, whose close callback
 * dismisses the dialog. The binding exists only between onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.landing.header.SmallOrderFeeInfoBinding
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

class BasketSmallOrderFeeInfoSheetFragment : SmoothBottomSheetDialogFragment() {
    private var binding: SmallOrderFeeInfoBinding? = null
    private fun requireBinding(): SmallOrderFeeInfoBinding = binding!!
    override val toolbarTitle = MutableStateFlow("")

    @ColorRes
    override val backgroundColor = android.R.color.transparent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SmallOrderFeeInfoBinding.inflate(inflater, container, false)
        // If the arguments or the fee string are absent, no content is set, and the returned root
        // holds an empty ComposeView.
        arguments?.getString(TAG_SMALL_ORDER_FEE_VALUE)?.let {
            requireBinding().smallOrderFeeInfo.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    JetBridgeTheme(
                        userInfo = true,
                        windowSizeClass = calculateWindowSizeClass(activity = requireActivity())
                    ) {
                        // The fee is passed through as the already-formatted string from
                        // newInstance. No currency formatting happens here.
                        SmallOrderFeeInfoBottomSheet(feeAmount = it) {
                            // The label picks the fragment, because a plain this here would be the
                            // ComposeView.
                            this@BasketSmallOrderFeeInfoSheetFragment.dismiss()
                        }
                    }
                }
            }
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws until the next onCreateView.
        binding = null
    }

    companion object {
        /**
         * The same key is used for writing in newInstance and for reading in onCreateView, so the
         * two must stay in step.
         */
        private const val TAG_SMALL_ORDER_FEE_VALUE = "TAG_SMALL_ORDER_FEE_VALUE"

        fun newInstance(feeValue: String) =
            BasketSmallOrderFeeInfoSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_SMALL_ORDER_FEE_VALUE, feeValue)
                }
            }
    }
}
