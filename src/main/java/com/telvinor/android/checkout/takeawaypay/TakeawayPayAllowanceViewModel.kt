/*
 * Drives a screen for a takeaway pay allowance tied to one restaurant. It loads the selected
 * allowance and any saved reference through use cases, fills translated text into UI models and
 * posts them on LiveData for the view to observe. setRestaurantId must be called before
 * loadInitialData or any action, because every use case call reads the lateinit restaurantId and
 * throws if it is unset. The reference field and button have two states: empty and editable with a
 * disabled add button, or locked with a destructive remove button. Setting, removing and typing a
 * reference switch between these states, and removing the allowance ends by firing closeFragment.
 */
package com.telvinor.android.checkout.takeawaypay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telvinor.android.asCurrencyString
import com.telvinor.android.common.CoroutineContextProvider
import com.telvinor.android.core.BaseViewModel
import com.telvinor.android.core.takeawaypay.usecase.GetSelectedTakeawayPayAllowance
import com.telvinor.android.core.takeawaypay.usecase.GetTakeawayPayReference
import com.telvinor.android.core.takeawaypay.usecase.RemoveSelectedTakeawayPayAllowance
import com.telvinor.android.core.takeawaypay.usecase.SetTakeawayPayReference
import com.telvinor.android.repositories.config.ConfigRepository
import com.telvinor.android.util.SingleLiveEvent
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch

class TakeawayPayAllowanceViewModel @Inject constructor(
    configRepository: ConfigRepository,
    val getSelectedTakeawayPayAllowance: GetSelectedTakeawayPayAllowance,
    val removeSelectedTakeawayPayAllowance: RemoveSelectedTakeawayPayAllowance,
    val getTakeawayPayReference: GetTakeawayPayReference,
    val setTakeawayPayReference: SetTakeawayPayReference,
    dispatchers: CoroutineContextProvider
) : BaseViewModel(configRepository, dispatchers) {

    /**
     * These are exposed as read-only LiveData but built as mutable holders, so internal code
     * writes them through mutable() with postValue, which accepts values from coroutines off the
     * main thread.
     */
    val allowanceFragmentTitle: LiveData<String> = MutableLiveData()
    val removeAllowanceCard: LiveData<TakeawayPayAllowanceSummaryUiModel> = MutableLiveData()
    val allowanceReferenceCard: LiveData<TakeawayPayAllowanceReferenceUiModel> = MutableLiveData()
    val allowanceReferenceButtonState: LiveData<ReferenceButtonUiModel> = MutableLiveData()
    val allowanceReferenceInputFieldState: LiveData<ReferenceInputUiModel> = MutableLiveData()
    val closeFragment: LiveData<Unit> = SingleLiveEvent()

    private lateinit var restaurantId: String

    fun setRestaurantId(restaurantId: String) {
        this.restaurantId = restaurantId
    }

    /**
     * The steps run in order inside one coroutine, and each suspend step waits on its use case, so
     * the title is posted first and the reference state last.
     */
    fun loadInitialData() {
        launch {
            allowanceFragmentTitle.mutable().postValue(getTranslatedText("checkout", "payment", "takeaway_pay"))
            initRemoveAllowanceCard()
            initAllowanceReferenceCard()
            initAllowanceReferenceInteractions()
        }
    }

    private suspend fun initRemoveAllowanceCard() {
        val allowanceResult = getSelectedTakeawayPayAllowance.execute(GetSelectedTakeawayPayAllowance.Parameters(restaurantId))
        val takeawayPayAllowance = allowanceResult.successValue()
        // A missing allowance or a failed lookup gives a null amount, which is formatted as a zero
        // currency value rather than left blank.
        val formattedAmount = getFormattedAllowanceAmount(takeawayPayAllowance?.amount)

        // The translated texts carry the literal placeholders "$amount" and "$- company name",
        // which are replaced here; a null company name is replaced with an empty string.
        val removeAllowanceCard = TakeawayPayAllowanceSummaryUiModel(
            formattedAmount,
            getTranslatedText("checkout", "payment", "takeaway_pay_allowance"),
            getTranslatedText("checkout2", "takeaway_pay_screen", "takeaway_pay_added").replace("\$amount", formattedAmount),
            getTranslatedText("checkout2", "pay_with", "takeaway_pay").replace("\$- company name", takeawayPayAllowance?.companyName.orEmpty()),
            getTranslatedText("checkout2", "takeaway_pay_screen", "button_remove_takeaway_pay")
        )
        this.removeAllowanceCard.mutable().postValue(removeAllowanceCard)
    }

    private fun initAllowanceReferenceCard() {
        val allowanceReferenceCard = TakeawayPayAllowanceReferenceUiModel(
            title = getTranslatedText("checkout2", "takeaway_pay_screen", "add_reference_number_title"),
            summary = getTranslatedText("checkout2", "takeaway_pay_screen", "add_reference_number_body"),
            addReferenceTitle = getTranslatedText("checkout2", "takeaway_pay_screen", "add_reference_button"),
            removeReferenceTitle = getTranslatedText("checkout2", "takeaway_pay_screen", "button_remove_reference_number")
        )
        this.allowanceReferenceCard.mutable().postValue(allowanceReferenceCard)
    }

    private suspend fun initAllowanceReferenceInteractions() {
        val referenceResult = getTakeawayPayReference.execute(GetTakeawayPayReference.Parameters(restaurantId))
        val reference = referenceResult.successValue()
        // A null or empty reference, including a failed lookup, gives an empty editable field and
        // a disabled, non-destructive button; any saved reference is shown locked with a
        // destructive button for removing it.
        val allowanceReferenceInputFieldState = when {
            reference.isNullOrEmpty() -> generateAllowanceReferenceInputFieldState()
            else -> generateAllowanceReferenceInputFieldState(value = reference, editable = false)
        }
        val allowanceReferenceButtonState = when {
            reference.isNullOrEmpty() -> generateAllowanceReferenceButtonState(destructive = false, enabled = false)
            else -> generateAllowanceReferenceButtonState(destructive = true)
        }
        this.allowanceReferenceInputFieldState.mutable().postValue(allowanceReferenceInputFieldState)
        this.allowanceReferenceButtonState.mutable().postValue(allowanceReferenceButtonState)
    }

    fun setAllowanceReference(referenceNumber: String) {
        launch {
            // The trimmed text is stored, while the field below shows referenceNumber as typed;
            // for example, " AB12 " is stored as "AB12" but shown with its spaces.
            setTakeawayPayReference.execute(
                SetTakeawayPayReference.Parameters(
                    restaurantId = restaurantId,
                    reference = referenceNumber.trim()
                )
            )
            allowanceReferenceInputFieldState.mutable().postValue(
                generateAllowanceReferenceInputFieldState(value = referenceNumber, editable = false)
            )
            allowanceReferenceButtonState.mutable().postValue(generateAllowanceReferenceButtonState(destructive = true))
        }
    }

    fun removeAllowanceReference() {
        launch {
            // Clearing stores an empty string, which the loader treats the same as no reference
            // when the screen is opened again.
            setTakeawayPayReference.execute(
                SetTakeawayPayReference.Parameters(
                    restaurantId = restaurantId,
                    reference = ""
                )
            )
            allowanceReferenceInputFieldState.mutable().postValue(generateAllowanceReferenceInputFieldState(editable = true))
            allowanceReferenceButtonState.mutable().postValue(generateAllowanceReferenceButtonState(enabled = false, destructive = false))
        }
    }

    /**
     * The button is enabled only when the text has a non-whitespace character, so "   " leaves it
     * disabled. It is never destructive here, so typing replaces any remove state.
     */
    fun onReferenceInputTextChanged(text: CharSequence?) {
        allowanceReferenceButtonState.mutable().postValue(generateAllowanceReferenceButtonState(destructive = false, enabled = !text.isNullOrBlank()))
    }

    fun removeAllowance() {
        launch {
            removeSelectedTakeawayPayAllowance.execute(RemoveSelectedTakeawayPayAllowance.Parameters(restaurantId = restaurantId))
            // The close signal is sent only after the removal call has returned.
            closeFragment()
        }
    }

    private fun generateAllowanceReferenceButtonState(destructive: Boolean, enabled: Boolean = true) =
        ReferenceButtonUiModel(destructive, enabled)

    /**
     * With the defaults this builds the empty, editable field. The label and placeholder are
     * looked up from translations on each call unless they are passed in.
     */
    private fun generateAllowanceReferenceInputFieldState(
        label: String = getTranslatedText("checkout2", "takeaway_pay_screen", "add_reference_number_input_title"),
        value: String = "",
        placeholder: String = getTranslatedText("checkout2", "takeaway_pay_screen", "add_reference_number_input_placeholder"),
        editable: Boolean = true
    ): ReferenceInputUiModel = ReferenceInputUiModel(label, value, placeholder, editable)

    /**
     * A null amount becomes BigDecimal.ZERO before it is formatted with the view model's country
     * and language.
     */
    private fun getFormattedAllowanceAmount(amount: BigDecimal?) = (amount ?: BigDecimal.ZERO).asCurrencyString(getCountry(), getLanguage())
}
