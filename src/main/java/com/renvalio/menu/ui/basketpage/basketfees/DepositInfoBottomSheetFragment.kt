/*
 * Shows deposit fee information in a bottom sheet whose content is a Compose screen hosted inside
 * a view-binding layout. Hilt injects the deposit text configuration, which is passed to
 * DepositFeeInfoBottomSheet; that screen's close callback dismisses this dialog.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.landing.header.DepositInfoBottomSheetBinding
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.basket.fees.DepositFeeInfoBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.theme.JetBridgeTheme
import javax.inject.Inject

/**
 * Injection goes through the Hilt_ superclass, which extends SmoothBottomSheetDialogFragment, so
 * depositInfoTextConfig is set before onCreateView composes the content.
 */
@AndroidEntryPoint(SmoothBottomSheetDialogFragment::class)
class DepositInfoBottomSheetFragment : Hilt_DepositInfoBottomSheetFragment() {

    @Inject
    lateinit var depositInfoTextConfig: DepositInfoTextCountryConfiguration

    private var titleState = MutableStateFlow("")

    private val backgroundColorRes = android.R.color.transparent

    companion object

    private var binding: DepositInfoBottomSheetBinding? = null
    /**
     * Non-null access to binding, which throws if read before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    override val backgroundColor: Int? get() = backgroundColorRes
    override val toolbarTitle get() = titleState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DepositInfoBottomSheetBinding.inflate(inflater, container, false).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so the composed content is torn down together with the fragment's
            // view.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity = requireActivity())) {
                    DepositFeeInfoBottomSheet(
                        config = depositInfoTextConfig,
                        closeBottomSheet = { dismiss() },
                    )
                }
            }
        }
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
