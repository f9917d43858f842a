/*
 * Runs the delete-account screen by building a presenter around the inflated binding and passing
 * its clicks back to the view model through the inner ActionListener. The view model's uiStateData
 * is handed to the presenter to render, and its one-shot uiEvent either opens the confirmation
 * screen or asks the presenter to dismiss. The binding and the presenter exist only between view
 * creation and onDestroyView, which is why both observers use viewLifecycleOwner.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount

import analytics.TrackingEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import authorization.R
import common.DeleteAccountState
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeleteAccountBinding
import livedata.SingleLiveEvent
import viewmodel.DeleteAccountViewModel

@AndroidEntryPoint
class DeleteAccountFragment : Hilt_DeleteAccountFragment() {

    val viewModel: DeleteAccountViewModel by viewModels()
    private var binding: DeleteAccountBinding? = null
    private var presenter: DeleteAccountPresenter? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding
        get() = binding!!

    private val requirePresenter
        get() = presenter!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteAccountBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The presenter holds the binding, so it is cleared too, to avoid keeping a destroyed view
        // hierarchy alive.
        presenter = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the view event again.
        viewModel.logEvent(TrackingEvent.DeleteAccountScreenViewed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be built before the observers below are registered, because both
        // observer callbacks go through requirePresenter.
        presenter = DeleteAccountPresenter(
            binding = requireBinding,
            actionListener = ActionListener()
        )
        viewModel.uiEvent.observe(viewLifecycleOwner, ::navigationEventObserver)
        viewModel.uiStateData.observe(viewLifecycleOwner, ::updateUiState)
    }

    private fun navigateToConfirmation() {
        findNavController()
            .navigate(R.id.action_deleteAccountFragment_to_deleteAccountConfirmationFragment)
    }

    private fun navigationEventObserver(event: SingleLiveEvent<DeleteAccountEvent?>) {
        // A null result returns early, so an event with no content left to take causes no
        // navigation.
        val navigationEvent = event.contentIfNotHandled ?: return

        when (navigationEvent) {
            is DeleteAccountEvent.NavigateToConfirmation -> {
                this.navigateToConfirmation()
            }
            DeleteAccountEvent.Dismiss -> {
                requirePresenter.onDismiss()
            }
        }
    }

    private fun updateUiState(accountDeleteState: DeleteAccountState) {
        requirePresenter.render(state = accountDeleteState)
    }

    inner class ActionListener : DeleteAccountPresenter.ActionListener {

        override fun onDeleteClicked() {
            viewModel.deleteAccount()
        }

        override fun onBackClicked() {
            // Back is delegated to the activity, so it behaves the same as the system back action.
            requireActivity().onBackPressed()
        }

    }
}
