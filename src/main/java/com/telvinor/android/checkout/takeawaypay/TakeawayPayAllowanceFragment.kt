/*
 * Shows one restaurant's allowance screen as two PaymentMethodInfoCard views, a summary card and a
 * reference card, redrawn from LiveData exposed by an activity-scoped view model. onViewCreated
 * sets up the toolbar, back handling and observers, then on first creation only passes the
 * restaurant ID and asks the view model to load data. Button clicks and input edits go back to the
 * view model. Its closeFragment event, the toolbar up icon and the system back button all end in
 * close().
 */
package com.telvinor.android.checkout.takeawaypay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.telvinor.android.checkout.R
import com.telvinor.android.ui.activity.dismissKeyboard
import com.telvinor.android.ui.widget.PaymentMethodInfoCard

open class TakeawayPayAllowanceFragment : Fragment() {

    /**
     * Read only inside the lazy viewModel on its first access (from onViewCreated), so it must be
     * assigned before the view is created or the lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so the instance outlives this fragment's view and is shared with
     * anything else asking the same activity for this class.
     */
    private val viewModel: TakeawayPayAllowanceViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(TakeawayPayAllowanceViewModel::class.java)
    }
    /**
     * Evaluated on every access; throws IllegalStateException with this message if arguments are
     * null or lack RESTAURANT_ID.
     */
    val restaurantId: String
        get() = checkNotNull(arguments?.getString(RESTAURANT_ID)) { "TakeawayPayAllowanceFragment requires a restaurant ID." }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_takeaway_pay_allowance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
        initNavigation()
        initViewModel()

        // Skipped on recreation because the activity-scoped view model still holds its state, and
        // the observers registered above redeliver its latest values to the new view.
        if (savedInstanceState == null) {
            viewModel.setRestaurantId(restaurantId)
            viewModel.loadInitialData()
        }
    }

    private fun initViewModel() {
        // Observers are bound to viewLifecycleOwner so they are removed when the view is destroyed
        // and not registered twice when the view is rebuilt.
        viewModel.allowanceFragmentTitle.observe(viewLifecycleOwner, Observer<String> {
            requireView().findViewById<Toolbar>(R.id.takeawayPayAllowanceToolbar).title = it
        })

        viewModel.removeAllowanceCard.observe(viewLifecycleOwner, ::setupAllowanceOverviewCard)
        viewModel.allowanceReferenceCard.observe(viewLifecycleOwner, ::setupAllowanceReferenceCard)
        viewModel.allowanceReferenceButtonState.observe(
            viewLifecycleOwner,
            ::updateAllowanceReferenceButton
        )
        viewModel.allowanceReferenceInputFieldState.observe(
            viewLifecycleOwner,
            ::updateAllowanceReferenceInputField
        )

        viewModel.closeFragment.observe(viewLifecycleOwner, Observer<Unit> {
            close()
        })
    }

    private fun initActionBar() {
        with(requireView().findViewById<Toolbar>(R.id.takeawayPayAllowanceToolbar)) {
            setNavigationIcon(R.drawable.ic_action_up_white)
            setNavigationOnClickListener {
                close()
            }
        }
    }

    private fun initNavigation() {
        // Bound to this fragment's lifecycle, so the callback is only active while the fragment is
        // started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            close()
        }
    }

    private fun setupAllowanceOverviewCard(allowanceSummary: TakeawayPayAllowanceSummaryUiModel) {
        with(requireView().findViewById<PaymentMethodInfoCard>(R.id.takeawayPayAllowanceSummary)) {
            setHeaderType(PaymentMethodInfoCard.HeaderType.COMPLEX)
            // Amount and label are joined with one space, e.g. "20" and "left" give "20 left".
            setHeaderTitle("${allowanceSummary.allowanceAmount} ${allowanceSummary.allowanceLabel}")
            setHeaderSubtitle(allowanceSummary.companyName)
            setHeaderIcon(R.drawable.ic_takeaway_pay_logo)

            setContentText(allowanceSummary.contentText)

            // This card's destructive button is always shown and enabled, unlike the reference
            // card where visibility follows ReferenceButtonUiModel.
            setButtonVisible(PaymentMethodInfoCard.ButtonType.DESTRUCTIVE, true)
            setButtonEnabled(PaymentMethodInfoCard.ButtonType.DESTRUCTIVE, true)
            setButtonText(
                PaymentMethodInfoCard.ButtonType.DESTRUCTIVE,
                allowanceSummary.buttonText
            )
            setButtonClickListener(PaymentMethodInfoCard.ButtonType.DESTRUCTIVE) {
                viewModel.removeAllowance()
            }
        }
    }

    private fun setupAllowanceReferenceCard(allowanceReference: TakeawayPayAllowanceReferenceUiModel) {
        with(requireView().findViewById<PaymentMethodInfoCard>(R.id.takeawayPayAllowanceReference)) {
            setHeaderType(PaymentMethodInfoCard.HeaderType.BASIC)
            setHeaderTitle(allowanceReference.title)

            setContentText(allowanceReference.contentText)

            setButtonText(
                PaymentMethodInfoCard.ButtonType.DESTRUCTIVE,
                allowanceReference.destructiveButtonText
            )
            setButtonText(
                PaymentMethodInfoCard.ButtonType.PRIMARY,
                allowanceReference.primaryButtonText
            )

            setButtonClickListener(PaymentMethodInfoCard.ButtonType.DESTRUCTIVE) {
                viewModel.removeAllowanceReference()
            }

            setButtonClickListener(PaymentMethodInfoCard.ButtonType.PRIMARY) {
                // The text is read from the view at click time rather than from the values passed
                // to the change listener.
                val inputFieldText =
                    requireView().findViewById<PaymentMethodInfoCard>(R.id.takeawayPayAllowanceReference)
                        .getInputFieldText()
                viewModel.setAllowanceReference(inputFieldText.toString())
            }
        }
    }

    private fun updateAllowanceReferenceInputField(state: ReferenceInputUiModel) {
        with(requireView().findViewById<PaymentMethodInfoCard>(R.id.takeawayPayAllowanceReference)) {
            setInputFieldType(
                if (state.editable) PaymentMethodInfoCard.InputFieldType.EDITABLE
                else PaymentMethodInfoCard.InputFieldType.LOCKED
            )
            setInputFieldLabel(state.label)
            setInputFieldPlaceholder(state.placeholder)

            // Null values show as empty text; the change listener is attached only in the editable
            // state, and the locked state uses a separate setter.
            if (state.editable) {
                setInputFieldText(state.value ?: "")
                setInputFieldChangeListener { value ->
                    viewModel.onReferenceInputTextChanged(value)
                }
            } else {
                setLockedInputFieldText(state.value ?: "")
            }
        }
    }

    private fun updateAllowanceReferenceButton(state: ReferenceButtonUiModel) {
        with(requireView().findViewById<PaymentMethodInfoCard>(R.id.takeawayPayAllowanceReference)) {
            // Exactly one button is visible, destructive when state.destructive and primary
            // otherwise; enabled affects only the primary button.
            setButtonEnabled(PaymentMethodInfoCard.ButtonType.PRIMARY, state.enabled)
            setButtonVisible(PaymentMethodInfoCard.ButtonType.DESTRUCTIVE, state.destructive)
            setButtonVisible(PaymentMethodInfoCard.ButtonType.PRIMARY, !state.destructive)
        }
    }

    /**
     * The keyboard is hidden before the back stack is popped, while the activity is still
     * reachable.
     */
    protected fun close() {
        requireActivity().dismissKeyboard()
        findNavController().popBackStack()
    }

    companion object {
        const val RESTAURANT_ID = "restaurant_id"
    }
}
