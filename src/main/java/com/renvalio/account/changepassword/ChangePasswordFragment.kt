/*
 * Change password screen built the same way as the account info one. It inflates its layout and,
 * for each created view, builds a ChangePasswordFields from the view, the injected validator and
 * tracker, the country code's name and the view model. When the view is destroyed it hides the
 * keyboard and clears that object.
 */
package com.renvalio.account.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renvalio.account.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils
import accountui.R
import app.config2.CountryCode
import tracking.ChangePasswordTracker
import passwordvalidation.ChangePasswordValidator
import changepasswordmodel.ChangePasswordViewModel

@AndroidEntryPoint
class ChangePasswordFragment : BaseAccountFragment() {

    @Inject
    lateinit var validator: ChangePasswordValidator

    @Inject
    lateinit var keyboard: KeyboardUtils

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var changePasswordTracker: ChangePasswordTracker

    private val viewModel: ChangePasswordViewModel by viewModels()
    /**
     * Holds the fields object and is non-null only while the view exists.
     */
    private var helper: ChangePasswordFields? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.global_fragment_change_password, container, false)

    override fun onDestroyView() {
        keyboard.hide(view)
        // Cleared so that the destroyed view is not kept alive through this fragment.
        helper = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the form fields
        helper = ChangePasswordFields(
            view = view,
            resources = resources,
            countryCode = countryCode.name,
            fragment = this,
            validator = validator,
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            tracker = changePasswordTracker
        )
    }
}
