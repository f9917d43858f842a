/*
 * Immutable state of the complete-account form, covering section visibility, typed text, the phone
 * region, marketing opt-in, loading and per-field validation. The defaults give hidden sections,
 * empty text and no loading.
 */
package app.authorization.completeaccount

import app.phone.region.Region
import com.renvalio.authorization.ui.compose.completeaccount.ValidationResult

/**
 * As a data class, equality compares every field, and copy() makes a changed state without
 * altering this one.
 */
internal data class UiState(
    val shouldDisplayPhoneNumber: Boolean = false,
    val shouldDisplayMarketingConsent: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val phoneCallingCode: String = "",
    val phoneRegionCode: String = "",
    val hasExplicitlyOptedInToMarketing: Boolean = false,
    val isLoading: Boolean = false,
    val firstNameValidationResult: ValidationResult? = null,
    val lastNameValidationResult: ValidationResult? = null,
    val phoneNumberValidationResult: ValidationResult? = null,
    val phoneNumberRegions: List<Region> = emptyList(),
)
