/*
 * Shows an information bottom sheet whose body is a Compose screen hosted inside a view-binding
 * layout. A name given to newInstance is stored in the arguments bundle and read back in
 * onCreateView. The composable's close callback dismisses this dialog. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import bindings.BagFeeInfoBinding
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import feeinfo.readNameArgument
import feeinfo.writeNameArgument
import app.basket.fees.BagFeeInfoBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

class BagFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {
    private var binding: BagFeeInfoBinding? = null
    /**
     * Throws if called while binding is null, which is before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): BagFeeInfoBinding = binding!!
    override val toolbarTitle = MutableStateFlow("")

    @ColorRes
    override val backgroundColor = android.R.color.transparent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, because the fragment framework adds the returned
        // root view itself.
        binding = BagFeeInfoBinding.inflate(inflater, container, false)
        requireBinding().bagFeeInfo.apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetBridgeTheme(
                    userInfo = true,
                    windowSizeClass = calculateWindowSizeClass(activity = requireActivity())
                ) {
                    // With no arguments or no stored name, the sheet still renders, using an empty
                    // name.
                    BagFeeInfoBottomSheet(arguments?.readNameArgument().orEmpty()) {
                        // Qualified because inside these lambdas a bare this would refer to the
                        // ComposeView receiver of apply.
                        this@BagFeeInfoBottomSheetFragment.dismiss()
                    }
                }

            }
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed view tree.
        binding = null
    }

    companion object {
        fun newInstance(name: String) = BagFeeInfoBottomSheetFragment().apply {
            arguments = Bundle().apply {
                writeNameArgument(name)
            }
        }
    }
}
