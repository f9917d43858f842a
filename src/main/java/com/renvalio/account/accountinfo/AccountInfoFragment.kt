/*
 * Account info screen that inflates its layout and, once the view exists, builds an
 * AccountInfoFields from the view, the injected validators and tracker, the view model and the
 * current country field config. That fields object exists only between onViewCreated and
 * onDestroyView. On view teardown the keyboard is hidden and the reference dropped. Back
 * navigation on error results comes from BaseAccountFragment.
 */
package com.renvalio.account.accountinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.viewModels
import accountui.R
import com.renvalio.account.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils
import countryconfig.AccountInfoFieldsCountryConfig
import helpers.FragmentHelper
import validation.EmailValidator
import validation.PhoneNumberValidator
import accountinfomodel.AccountInfoViewModel
import tracking.AccountInfoTracker

@AndroidEntryPoint
class AccountInfoFragment : BaseAccountFragment() {

    @Inject
    lateinit var keyboard: KeyboardUtils

    @Inject
    lateinit var emailValidator: EmailValidator

    @Inject
    lateinit var phoneNumberValidator: PhoneNumberValidator

    @Inject
    lateinit var accountInfoTracker: AccountInfoTracker

    @Inject
    lateinit var helper: FragmentHelper

    @Inject
    lateinit var accountInfoFieldsCountryConfig: AccountInfoFieldsCountryConfig

    /**
     * Scoped to the fragment, so it outlives each view and its fields object.
     */
    private val viewModel: AccountInfoViewModel by viewModels()
    private var fields: AccountInfoFields? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.global_fragment_account_info, container, false)

    override fun onDestroyView() {
        // Hide keyboard
        keyboard.hide(view)
        // Dropping the reference stops the fragment holding the old view while it has no view, for
        // example on the back stack.
        fields = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the form fields
        fields = AccountInfoFields(
            view = view,
            resources = resources,
            emailValidator = emailValidator,
            phoneNumberValidator = phoneNumberValidator,
            fragment = this,
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            tracker = accountInfoTracker,
            fieldsCountryConfig = accountInfoFieldsCountryConfig.get()
        )
    }
}
