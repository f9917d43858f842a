/*
 * Shows a bottom sheet with cashback details: showcase data, an optional discount spotlight with
 * its expiry and active state, and a link to the terms and conditions. newInstance wraps the
 * inputs in a parcelable CashbackInfoUiModel stored in the arguments, and onViewCreated reads it
 * back and sets the Compose content on a ComposeView from the inflated view binding. The binding
 * exists only between onCreateView and onDestroyView, and navigator must be assigned before the
 * terms link is tapped.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.cashback.createWeldeTorDateFormatter as createStampCardDateFormatter
import com.privomex.tellenia.shared.info.composable.CashbackDetails
import com.privomex.tellenia.shared.info.composable.WeldeTorShowcaseData
import java.time.Instant
import kotlinx.parcelize.Parcelize
import databinding.CashbackDetailsBottomSheetBinding
import legal.TermsAndConditionsItem
import app.nav.core.Navigator
import app.tellenia.ui.CashbackDetailsSpotlight
import app.theme.JetBridgeLegacyTheme
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

private const val ARG_CASHBACK_INFO = "ARG_CASHBACK_INFO"

class CashbackDetailsBottomSheetFragment : Hilt_CashbackDetailsBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * if read outside that window, and clearing it in onDestroyView drops the reference to the
     * destroyed view hierarchy.
     */
    private var _binding: CashbackDetailsBottomSheetBinding? = null
    private val binding get() = _binding!!

    lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CashbackDetailsBottomSheetBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored model, the method returns early and the ComposeView is
        // left without content instead of failing.
        val cashbackInfo: CashbackInfoUiModel = arguments?.let {
            it.getParcelable<CashbackInfoUiModel>(ARG_CASHBACK_INFO)
        }
            ?: return
        binding.composeView.setContent {
            JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(requireActivity())) {
                // CashbackDetails reads the Pie v1 theme's tokens (theme.PieTheme), which only the legacy theme provides
                JetBridgeLegacyTheme {
                    CashbackDetails(
                        onDismiss = { dismiss() },
                        onTermsAndConditionsClicked = navigateTo,
                        showcaseData = cashbackInfo.showcaseData,
                        discountContent = cashbackInfo.discount?.let {
                            createSpotlight(
                                discount = it,
                                expiration = cashbackInfo.expiration,
                                isReady = cashbackInfo.isReady,
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Created with the fragment, but navigator is read only when the lambda runs, so the lateinit
     * just has to be assigned before the terms link is clicked.
     */
    private val navigateTo: (Context) -> Unit = {
        navigator.navigate(it, TermsAndConditionsItem())
    }

    /**
     * Returns a composable lambda instead of emitting UI directly so it can be passed as
     * discountContent; a new date formatter is created each time the lambda composes.
     */
    private fun createSpotlight(discount: String?, expiration: Instant?, isReady: Boolean) =
        @Composable {
            CashbackDetailsSpotlight(
                text = discount,
                expiry = expiration,
                dateFormatter = createStampCardDateFormatter(),
                isActive = isReady,
            )
        }

    /**
     * Carries all sheet inputs as one Parcelable so they are kept in the arguments Bundle and
     * restored when the fragment is recreated.
     */
    @Parcelize
    data class CashbackInfoUiModel(
        val discount: String?,
        val expiration: Instant?,
        val isReady: Boolean,
        val showcaseData: WeldeTorShowcaseData,
    ) : Parcelable

    companion object {

        fun newInstance(
            discount: String?,
            expiration: Instant?,
            isReady: Boolean,
            showcaseData: WeldeTorShowcaseData,
        ): CashbackDetailsBottomSheetFragment = CashbackDetailsBottomSheetFragment().apply {
            val cashbackInfo = CashbackInfoUiModel(
                discount = discount,
                expiration = expiration,
                isReady = isReady,
                showcaseData = showcaseData,
            )
            arguments = Bundle().apply {
                putParcelable(ARG_CASHBACK_INFO, cashbackInfo)
            }
        }
    }
}
