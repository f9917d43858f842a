package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Only type defined, which defaultConsent depends on; SerializedName sets its wire name.
 */
enum class ConsentType {
    @SerializedName("SensitivePersonalInformationProcessing")
    SENSITIVE_PERSONAL_INFORMATION_PROCESSING,
}
