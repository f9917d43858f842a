/*
 * Shows the address book screen and turns the user's choice into a result for the host activity.
 * The view model receives arguments mapped from the activity's intent, and its UI state is
 * rendered by an adapter whose user actions come back to the view model through a listener.
 * One-shot events from the view model either finish the activity with a result intent or open the
 * address destination. Events posted on the activity-scoped view model trigger a fetch or back
 * handling. Binding and adapter exist only from onCreateView/onViewCreated until onDestroyView.
 */
package com.renvalio.addressbook.ui.addressbook.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModel
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import common.ActivityEvent
import common.AddressBookIntentMapper
import common.FragmentEvent
import configuration.ViewsConfiguration
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.AddressBookBinding
import javax.inject.Inject
import livedata.SingleLiveEvent
import mapping.convertToJava
import navigation.Navigator
import navigationutil.withRequestCode

class AddressBookFragment : Hilt_AddressBookFragment() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var viewsConfiguration: ViewsConfiguration
    @Inject lateinit var intentMapper: AddressBookIntentMapper

    private var _binding: AddressBookBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The view model is created through the extras producer, so requireActivity() runs on first
     * access and needs an attached activity.
     */
    private val viewModel: AddressBookViewModel by viewModels(extrasProducer = { createViewModelExtras() })
    private val activityViewModel: AddressBookActivityViewModel by activityViewModels()

    private var _adapter: AddressBookAdapter? = null
    /**
     * Throws outside the onViewCreated to onDestroyView window.
     */
    private val adapter get() = _adapter!!

    // Hands the assisted factory the arguments mapped from the activity's intent.
    private fun createViewModelExtras(): CreationExtras {
        return defaultViewModelCreationExtras.withCreationCallback<AddressBookViewModel.Factory> { it.createViewModel() }
    }

    /**
     * Maps the host activity's intent into the factory argument for the assisted view model.
     */
    private fun AddressBookViewModel.Factory.createViewModel(): AddressBookViewModel =
        create(intentMapper.map(requireActivity().intent))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddressBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both drops references to the destroyed view hierarchy, so any later access to
        // binding or adapter throws.
        _binding = null
        _adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers are registered, because
        // adapter::handleUiState reads the adapter getter when the reference is created.
        _adapter = AddressBookAdapter(binding, viewsConfiguration, AddressActionsListener())

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when binding and
        // adapter are null.
        viewModel.uiStateData.observe(viewLifecycleOwner, adapter::handleUiState)
        viewModel.activityEventData.observe(viewLifecycleOwner, ::handleActivityEvent)

        activityViewModel.fragmentEventData.observe(viewLifecycleOwner, ::onFragmentEvent)
    }

    private fun onFragmentEvent(event: SingleLiveEvent<FragmentEvent>) {
        // A null content is skipped by ?.let, so nothing happens for it.
        event.getContentIfNotHandled()?.let {
            when (it) {
                FragmentEvent.Fetch -> viewModel.fetchAddresses()
                FragmentEvent.Back -> viewModel.onBackPressed()
            }
        }
    }

    private fun handleActivityEvent(event: SingleLiveEvent<ActivityEvent>) {
        event.getContentIfNotHandled()?.let {
            when (it) {
                is ActivityEvent.Selected -> onActivityEventSelected(it)
                is ActivityEvent.EditAddress -> navigateToEditAddress(it)
                is ActivityEvent.NewAddress -> navigateToNewAddress(it)
                is ActivityEvent.NoSelectableAddress -> onActivityEventNoSelectableAddress(it)
            }
        }
    }

    private fun onActivityEventNoSelectableAddress(event: ActivityEvent.NoSelectableAddress) {
        val resultIntent = Intent()
        // The cancel result still carries needsNewAddress, so the caller can read it from the
        // result intent.
        resultIntent.putExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", event.needsNewAddress)
        val activity = requireActivity()
        // The result is set before finish() so it is delivered with the finishing activity.
        activity.setResult(Activity.RESULT_CANCELED, resultIntent)
        activity.finish()
    }

    private fun onActivityEventSelected(event: ActivityEvent.Selected) {
        val resultIntent = Intent()
        resultIntent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", event.consumerAddress)
        resultIntent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", event.addressAction)
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    private fun navigateToEditAddress(event: ActivityEvent.EditAddress) {
        // Uses the same request code, 667, as navigateToNewAddress, and passes the converted
        // address to prefill the destination.
        navigator.navigate(requireActivity(), withRequestCode(AddressDestination(convertToJava(event.address)), 667))
    }

    private fun navigateToNewAddress(event: ActivityEvent.NewAddress) {
        // An AddressDestination with no address argument is passed, unlike the edit path.
        navigator.navigate(requireActivity(), withRequestCode(AddressDestination(), 667))
    }

    /**
     * The adapter calls these methods, and each one forwards to the fragment's view model. onRetry
     * uses the same fetchAddresses() as a Fetch fragment event.
     */
    inner class AddressActionsListener : AddressBookAdapter.Listener {

        override fun onEditAddress(item: ConsumerAddress) {
            viewModel.onEditAddress(item)
        }

        override fun onAddressSelected(item: ConsumerAddress) {
            viewModel.addressSelected(item)
        }

        override fun onNewAddressClicked() {
            viewModel.goToNewAddress()
        }

        override fun onRetry() {
            viewModel.fetchAddresses()
        }
    }
}
