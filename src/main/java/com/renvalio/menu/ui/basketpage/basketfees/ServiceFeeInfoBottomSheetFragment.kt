/*
 * Shows a named service fee and its explanatory text in a bottom sheet built from a plain
 * view-binding layout. newInstance stores the fee name and a legal-compliance flag in the
 * arguments. After inflation, onViewCreated writes the name into the heading, picks one of two
 * injected body providers by that flag, and turns the provider's value into text with
 * TextResolver. Hilt injects both providers before the view exists.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundles.legallyCompliant
import bundles.putLegallyCompliant
import bundles.putServiceFeeName
import bundles.serviceFeeName
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.landing.header.ServiceFeeInfoBinding
import kotlinx.coroutines.flow.MutableStateFlow
import app.linkify.TextResolver
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import javax.inject.Inject

@AndroidEntryPoint(SmoothBottomSheetDialogFragment::class)
class ServiceFeeInfoBottomSheetFragment : Hilt_ServiceFeeInfoBottomSheetFragment() {

    @Inject
    lateinit var serviceFeeCountryConfig: ServiceFeeBodyProvider

    /**
     * Used instead of serviceFeeCountryConfig when the legallyCompliant argument is true.
     */
    @Inject
    lateinit var serviceFeeCompliantCountryConfig: ServiceFeeCompliantBodyProvider

    private var titleState = MutableStateFlow("")

    private val backgroundColorRes = android.R.color.transparent

    companion object {
        fun newInstance(name: String, legallyCompliant: Boolean) =
            ServiceFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putServiceFeeName(this, name)
                    putLegallyCompliant(this, legallyCompliant)
                }
            }
    }

    private var binding: ServiceFeeInfoBinding? = null
    private val getBinding get() = binding!!

    override val backgroundColor: Int? get() = backgroundColorRes
    override val toolbarTitle get() = titleState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ServiceFeeInfoBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, the heading and body keep whatever the inflated layout holds.
        arguments?.let { bundle ->
            getBinding.serviceFeeInfoHeading.text = bundle.serviceFeeName

            // Example: newInstance("Service fee", true) shows "Service fee" as the heading and the
            // text resolved from serviceFeeCompliantCountryConfig.get(); with false, the body
            // comes from serviceFeeCountryConfig.get() instead.
            if (bundle.legallyCompliant) {
                getBinding.serviceFeeInfoBody.text = TextResolver.resolve(serviceFeeCompliantCountryConfig.get(), resources)
            } else {
                getBinding.serviceFeeInfoBody.text = TextResolver.resolve(serviceFeeCountryConfig.get(), resources)
            }
        }
    }
}
