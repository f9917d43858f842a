/*
 * Runs the guest registration screen: it inflates the binding, wraps it in a GuestRegistrationView
 * with a callbacks object, and connects that view to the view model's UI state, success and error
 * streams. User actions go from the view through the inner callbacks to the view model or to
 * navigation. A successful registration goes to the activity-scoped shared view model. The binding
 * and guestView exist only between onViewCreated and onDestroyView.
 */
package com.renvalio.authorization.ui.guest.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import activityresult.ActivityResultViewModel
import authorization.R
import com.renvalio.authorization.ui.activity.ActivityResultEvents
import com.renvalio.authorization.ui.guest.fragment.model.GuestRegistrationError
import com.renvalio.authorization.ui.guest.fragment.model.GuestRegistrationResult
import com.renvalio.utilities.livedata.SingleLiveEvent
import databinding.GuestRegistrationBinding
import intentfilter.IntentFilterScheme
import javax.inject.Inject
import validation.FieldsValidationsConfig

/**
 * Also implements () -> String, so calling the fragment as a function returns its log tag.
 */
internal class GuestRegistrationFragment :
    Hilt_GuestRegistrationFragment(),
    () -> String {

    @Inject
    lateinit var intentFilterScheme: IntentFilterScheme
    @Inject
    lateinit var fieldsValidationsConfig: FieldsValidationsConfig
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it must not be used outside the view
     * lifecycle.
     */
    private var guestView: GuestRegistrationView? = null

    private val tagSupplier = ::getLogTag

    private val viewModel by viewModels<GuestRegistrationViewModel>()
    private var binding: GuestRegistrationBinding? = null

    /**
     * Scoped to the host activity, so the event sent here is seen by the activity and not just by
     * this fragment.
     */
    private val sharedViewModel by activityViewModels<ActivityResultViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GuestRegistrationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references stops the fragment from keeping the destroyed view hierarchy
        // alive.
        binding = null
        guestView = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isFromGroupOrder falls back to false when there is no activity, no intent or no such
        // extra.
        guestView = GuestRegistrationView(
            binding = binding!!,
            listener = GuestRegistrationCallbacks(),
            intentFilterScheme = intentFilterScheme,
            fieldsValidationsConfig = fieldsValidationsConfig,
            isFromGroupOrder = activity?.intent?.getBooleanExtra(
                "key.from.group.order.account",
                false
            ) ?: false
        )

        // Observers bound to viewLifecycleOwner stop at onDestroyView, so the guestView!! calls
        // they trigger run only while guestView is set.
        viewModel.uiStateData.observe(viewLifecycleOwner, guestView!!::handleUiState)

        viewModel.successEvent.observe(viewLifecycleOwner) {
            handleSuccessEvent(it)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            handleErrorEvent(it)
        }
    }

    private fun handleErrorEvent(errorEvent: SingleLiveEvent<out GuestRegistrationError>) {
        // The ?.let passes the error to the view only when getContentIfNotHandled returns content
        // rather than null.
        errorEvent.getContentIfNotHandled()?.let { guestView!!.handleError(it) }
    }

    private fun handleSuccessEvent(event: SingleLiveEvent<out GuestRegistrationResult>) {
        // The when has a single branch, so any result other than GuestRegistrationResultSuccess
        // does nothing.
        event.getContentIfNotHandled()?.let { result ->
            when (result) {
                is GuestRegistrationResult.GuestRegistrationResultSuccess -> {
                    sharedViewModel.sendActivityResultEvent(ActivityResultEvents.GuestAccountCreated)
                }
            }
        }
    }

    /**
     * tagSupplier refers to getLogTag, so this always returns "GuestRegistrationFragment".
     */
    override operator fun invoke(): String = tagSupplier()

    private fun getLogTag(): String = "GuestRegistrationFragment"

    /**
     * Inner so it can reach the fragment's viewModel, findNavController and host activity.
     */
    inner class GuestRegistrationCallbacks : GuestRegistrationView.GuestRegistrationViewListener {

        override fun onCreateGuestAccount(displayCreateGuestAccount: GuestAccountDetails) {
            viewModel.proceedCreateGuestAccount(displayCreateGuestAccount)
        }

        override fun onLoginClicked() {
            findNavController().navigate(
                R.id.action_guestRegistrationFragment_to_loginFragment
            )
        }

        override fun onInvalidEmail() {
            viewModel.onInvalidEmail()
        }

        override fun onInvalidFirstName() {
            viewModel.onInvalidFirstName()
        }

        override fun onFirstNameChange() {
            viewModel.onFirstNameChange()
        }

        override fun onInvalidLastName() {
            viewModel.onInvalidLastName()
        }

        override fun onBackPressed() {
            this@GuestRegistrationFragment.requireActivity().onBackPressed()
        }
    }
}
