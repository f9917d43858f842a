package app.payment2

/**
 * The consumer's details. Both clients fill name, email, phone and account type; the UK one adds
 * id, dates and terms, the INTL one whether the phone number may change. The rest stay null.
 */
data class Consumer2(
    val fullName: String,
    val emailAddress: String,
    val phoneNumber: String,
    val accountType: AccountType,
    val consumerId: String? = null,
    val createdDate: String? = null,
    val dateOfBirth: String? = null,
    val termsAndConditionsId: Int? = null,
    val canChangePhoneNumber: Boolean? = null,
)
