package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only type defined, which defaultConsent depends on; JsonName sets its wire name.
 */
enum class ConsentType {
    @JsonName("SensitivePersonalInformationProcessing")
    SENSITIVE_PERSONAL_INFORMATION_PROCESSING,
}
