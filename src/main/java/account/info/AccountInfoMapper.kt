/*
 * Builds the account screen model by laying edited form values over the stored consumer, and
 * builds an update that holds only the fields that changed. mergeWithConsumer enables submit only
 * when a form field differs from the consumer. It takes phone visibility and email editability
 * from the country config. extractChangedFields leaves unchanged fields null.
 */
package account.info

import account.info2.AccountInfoFieldsByCountry
import app.account3.AccountUiModel
import app.payment2.Consumer2 as Consumer
import app.payment2.ConsumerUpdate
import com.renvalio.account.accountinfo.compose.ui.AccountInfoViewModel.AccountInfoFormData

internal class AccountInfoMapper(
    private val countryConfig: AccountInfoFieldsByCountry
) {
    /**
     * countryConfig.get() runs at most once per mapper, on the first mergeWithConsumer call, and
     * its result is reused afterwards.
     */
    private val countryConfigLazy by lazy {
        countryConfig.get()
    }

    private fun hasChanges(consumer: Consumer, formData: AccountInfoFormData?): Boolean {
        if (formData == null) return false

        val nameChanged = consumer.fullName != formData.name
        val emailChanged = consumer.emailAddress != formData.emailAddress
        val phoneNumberChanged = consumer.phoneNumber != formData.phoneNumber

        return nameChanged || emailChanged || phoneNumberChanged
    }

    fun extractChangedFields(consumer: Consumer, formData: AccountInfoFormData): ConsumerUpdate {
        // A value equal to the stored one becomes null, so an edit of only the email gives
        // ConsumerUpdate(null, newEmail, null).
        val name = formData.name.takeIf { it != consumer.fullName }
        val email = formData.emailAddress.takeIf { it != consumer.emailAddress }
        val phone = formData.phoneNumber.takeIf { it != consumer.phoneNumber }
        return ConsumerUpdate(name, email, phone)
    }

    fun mergeWithConsumer(consumer: Consumer, formData: AccountInfoFormData? = null): AccountUiModel {
        // With no form data every value comes from the consumer, and hasChanges returns false, so
        // submit stays disabled.
        val name = formData?.name ?: consumer.fullName
        val email = formData?.emailAddress ?: consumer.emailAddress
        val phone = formData?.phoneNumber ?: consumer.phoneNumber
        val isDirty = hasChanges(consumer, formData)

        return AccountUiModel(
            name = name,
            emailAddress = email,
            phoneNumber = phone,
            submitButtonEnabled = isDirty,
            isPhoneNumberVisible = countryConfigLazy.isPhoneNumberFieldDisplayed,
            isEmailEditable = countryConfigLazy.isEmailAddressFieldEnabled,
        )
    }

}
