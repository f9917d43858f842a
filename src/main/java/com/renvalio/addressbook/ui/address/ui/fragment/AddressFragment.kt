/*
 * Runs the add, edit and delete address screen by tying a view binding and a presenter to a view
 * model. The presenter is built around the binding in onViewCreated. Three view-model streams are
 * observed: UI state goes to the presenter, one-shot results finish the host activity with a
 * result intent, and one-shot errors go to the presenter. User actions come back through the
 * presenter's listener callbacks, which call the view model, open a delete confirmation dialog
 * whose confirm result returns through a fragment result listener, or cancel. A prepopulate flag
 * survives recreation through saved state and is passed to each new presenter.
 */
package com.renvalio.addressbook.ui.address.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.privomex.widgets.legacy.ui.JetDialog
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.navigation.destinations.location.MapValidationDestination
import com.renvalio.utilities.livedata.SingleLiveEvent
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import addressbinding.AddressBinding
import addressdomain.AddressError
import addressdomain.AddressResult
import addressdomain.AddressScreenConfiguration
import addressdomain.DisplayAddress
import addressdomain.FormattedHintProvider
import addressdomain.UserInputValidator
import addressdomain.ViewsConfiguration
import addresserrors.AddressFieldsErrorMessagesProvider
import addressmapping.toApiConsumerAddress
import addressmapping.toDispatcherConsumerAddress
import addressresources.R
import addresstracking.TrackingEvent
import geocoding.GeocodingResponse
import app.logging3.log
import navigator.Navigator

@AndroidEntryPoint
internal class AddressFragment : Hilt_AddressFragment(), () -> String by { "AddressFragment" } {

    // The extras lambda runs only on first access to viewModel, after Hilt has injected the fields
    // during attach. At that point addressScreenConfiguration is set and can be handed to the
    // assisted factory. Earlier access would throw for an uninitialized lateinit.
    private val viewModel: AddressViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<AddressViewModel.Factory> { factory ->
                factory.create(addressScreenConfiguration)
            }
        }
    )

    @Inject
    lateinit var viewsConfiguration: ViewsConfiguration

    @Inject
    lateinit var userInputValidator: UserInputValidator

    @Inject
    lateinit var addressScreenConfiguration: AddressScreenConfiguration

    @Inject
    lateinit var addressFieldsErrorMessagesProvider: AddressFieldsErrorMessagesProvider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var formattedHintProvider: FormattedHintProvider

    // The binding exists only between onCreateView and onDestroyView. Outside that window, the !!
    // in binding throws.
    private var _binding: AddressBinding? = null
    private val binding: AddressBinding get() = _binding!!

    // Built in onViewCreated and cleared with the binding it wraps, so it never outlives that
    // view.
    private var _presenter: AddressPresenter? = null
    private val presenter: AddressPresenter get() = _presenter!!

    // False on first creation. It turns true once the presenter reports prepopulated fields, and
    // is restored after recreation so the next presenter receives it.
    private var prepopulate = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddressBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references keeps the destroyed view hierarchy from being held while the
        // fragment stays alive.
        _binding = null
        _presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run before the presenter is constructed below, because the constructor reads
        // prepopulate.
        restoreState(savedInstanceState = savedInstanceState)
        handleBackButtonPressed()
        // Runs on every view creation. Registering again for the same key replaces the earlier
        // listener instead of adding one.
        registerResultListeners()

        _presenter = AddressPresenter(
            view = binding,
            callback = AddressFragmentCallbacks(),
            viewsConfiguration = viewsConfiguration,
            userInputValidator = userInputValidator,
            formattedHintProvider = formattedHintProvider,
            addressFieldsErrorMessagesProvider = addressFieldsErrorMessagesProvider,
            addressScreenConfiguration = addressScreenConfiguration,
            prepopulate = prepopulate
        )

        // Every observer is bound to viewLifecycleOwner and stops with the view, so presenter and
        // binding are non-null whenever a handler runs.
        viewModel.uiStateData.observe(viewLifecycleOwner, presenter::handleUiState)
        viewModel.addressResultEventData.observe(
            viewLifecycleOwner,
            ::handleAddressResultEvent
        )
        viewModel.errorEventData.observe(
            viewLifecycleOwner,
            ::handleErrorEvent
        )
    }

    private fun registerResultListeners() {
        // Loops over every key. The one key present listens for the delete confirmation.
        DialogResultKey.values().forEach { key ->
            when (key) {
                DialogResultKey.DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN -> {
                    // The key and the PAYLOAD_ADDRESS bundle match those given to the dialog in
                    // showDeleteDialog, and both use parentFragmentManager. A result without the
                    // address throws rather than deleting nothing.
                    setFragmentResultListener(key.name) { _, bundle ->
                        val address: ConsumerAddress =
                            bundle.getParcelable(PAYLOAD_ADDRESS)
                                ?: throw IllegalArgumentException(
                                    "We should be getting back a payload with the address to be deleted"
                                )
                        viewModel.deleteAddress(address = address)
                    }
                }
            }
        }
    }

    inner class AddressFragmentCallbacks : AddressPresenter.AddressPresenterListener {
        /**
         * Stored on the fragment so the flag reaches onSaveInstanceState and any presenter rebuilt
         * later.
         */
        override fun onFieldsPrepopulated() {
            prepopulate = true
        }

        override fun onSaveAddress(displayAddress: DisplayAddress) {
            viewModel.proceedToSaveAddress(displayAddress)
        }

        override fun onCancel() {
            cancelAndFinish()
        }

        override fun onDeleteAddressClicked(consumerAddress: ConsumerAddress) {
            showDeleteDialog(parentFragmentManager, consumerAddress)
        }

        override fun onTrackEvent(trackingEvent: TrackingEvent) {
            viewModel.track(trackingEvent)
        }
    }

    private fun handleAddressResultEvent(resultEvent: SingleLiveEvent<AddressResult>) {
        // Acts only when non-null content comes back, so an event already consumed does nothing.
        val result = resultEvent.getContentIfNotHandled()
        result?.let {
            // New and updated results notify the presenter only when isInYourPreferences is false,
            // while a deletion always notifies it. For example, a new address with
            // isInYourPreferences true skips the presenter but still finishes, opening map
            // validation first.
            when (result) {
                is AddressResult.NewAddressResult -> {
                    if (!result.isInYourPreferences) {
                        presenter.onAddressResult()
                    }
                }
                AddressResult.DeletedAddressResult -> {
                    presenter.onAddressResult()
                }
                is AddressResult.UpdatedAddressResult -> {
                    if (!result.isInYourPreferences) {
                        presenter.onAddressResult()
                    }
                }
            }
            // Every non-null result ends the activity, whichever branch ran above.
            finishWithResult(result = result)
        }
    }

    private fun handleErrorEvent(errorEvent: SingleLiveEvent<AddressError>) {
        val result = errorEvent.getContentIfNotHandled()
        result?.let {
            presenter.showError(it)
        }
    }

    private fun finishWithResult(result: AddressResult) {
        val intent = Intent()
        // New and updated results carry the address and action ADD. A deletion carries only action
        // DELETE, with no address.
        when (result) {
            is AddressResult.NewAddressResult -> buildResultIntent(
                intent,
                result.address,
                result.isInYourPreferences,
                result.geocodingResponse
            )
            is AddressResult.UpdatedAddressResult -> buildResultIntent(
                intent,
                result.address,
                result.isInYourPreferences,
                result.geocodingResponse
            )
            is AddressResult.DeletedAddressResult -> intent.putExtra(
                "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION",
                AddressDestination.Action.DELETE
            )
        }

        // The result is set before finish so the caller receives RESULT_OK with these extras.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    // Fills the given intent in place. shouldOpenMap receives isInYourPreferences, so map
    // validation starts only for addresses in that state, before the activity finishes.
    private fun buildResultIntent(
        intent: Intent,
        address: AddressDestination.Address,
        shouldOpenMap: Boolean,
        geocodingResponse: GeocodingResponse?
    ): Intent {
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", address)
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", AddressDestination.Action.ADD)

        if (shouldOpenMap) {
            openMapValidation(address.toDispatcherConsumerAddress(), geocodingResponse)
        }

        return intent
    }

    private fun handleBackButtonPressed() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While the view
        // exists, back behaves exactly like the presenter's cancel.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelAndFinish()
                }
            }
        )
    }

    // Tracks the close, then returns RESULT_CANCELED with no intent, so the caller gets no address
    // or action.
    private fun cancelAndFinish() {
        viewModel.track(TrackingEvent.CloseAddressPage)
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    // On first creation there is no bundle, and prepopulate keeps its false default.
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            prepopulate = savedInstanceState.getBoolean(STATE_PREPOPULATE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before delegating so it lands in the same bundle that restoreState
        // reads.
        outState.putBoolean(STATE_PREPOPULATE, prepopulate)
        super.onSaveInstanceState(outState)
    }

    private fun openMapValidation(
        consumerAddress: com.renvalio.dispatcher.model.ConsumerAddress,
        geocodingResponse: GeocodingResponse?
    ) {
        // Coordinates come from the geocoding response when present. With a null response,
        // latitude and longitude are null and usePlacesApi is false; with any response,
        // usePlacesApi is true even if its location is missing.
        navigator.navigate(
            activity = requireActivity(),
            destinations = MapValidationDestination(
                MapValidationDestination.MapParams(
                    address = consumerAddress.toApiConsumerAddress(),
                    deliveryLatitude = geocodingResponse?.result?.location?.latitude,
                    deliveryLongitude = geocodingResponse?.result?.location?.longitude,
                    geocodingMethod = "FORWARD_GEOCODING",
                    mapSdkName = "GOOGLE",
                    usePlacesApi = geocodingResponse != null
                )
            )
        )
    }

    private fun showDeleteDialog(
        fragmentManager: FragmentManager,
        consumerAddress: ConsumerAddress
    ) {
        // Repeated delete taps reuse the dialog already shown under this tag instead of stacking a
        // second one.
        if (fragmentManager.findFragmentByTag(DELETE_DIALOG_TAG) != null) {
            log { "Dialog is already showing." }
            return
        }
        // primaryButtonResultKey uses the same enum name that registerResultListeners listens on.
        // The address rides back in primaryButtonResultData under PAYLOAD_ADDRESS.
        JetDialog.newInstance(
            JetDialog.createParams(
                title = getString(R.string.global_address_book_dialog_remove_address_title),
                message = getString(R.string.global_address_book_dialog_remove_address_desc),
                primaryButtonText = getString(R.string.global_address_book_dialog_remove_address_button_yes),
                primaryButtonResultKey = DialogResultKey.DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN.name,
                primaryButtonResultData = bundleOf(PAYLOAD_ADDRESS to consumerAddress),
                buttonOne = getString(R.string.global_address_book_dialog_remove_address_button_no)
            )
        ).show(fragmentManager, DELETE_DIALOG_TAG)
    }

    private companion object {
        /**
         * Tag checked in showDeleteDialog to detect a dialog already showing.
         */
        const val DELETE_DIALOG_TAG = "TAG_DELETE_DIALOG"
        /**
         * Bundle key shared by the dialog's result data and the result listener that reads the
         * address back.
         */
        const val PAYLOAD_ADDRESS = "BUNDLE_ADDRESS"
        /**
         * Saved-state key for the prepopulate flag.
         */
        const val STATE_PREPOPULATE = "STATE_PREPOPULATE"
    }

    // Each entry's name serves as a fragment result key, and registerResultListeners handles every
    // entry.
    enum class DialogResultKey {
        DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN
    }
}
