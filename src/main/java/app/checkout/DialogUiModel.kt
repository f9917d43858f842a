package app.checkout

import android.os.Parcelable
import androidx.compose.runtime.Stable
import app.linkify.UiText
import com.renvalio.app.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The checkout's error dialog: hidden, or shown with a title, a body and its buttons. The button
 * actions are not parcelled; a restored dialog falls back to the no-op defaults.
 */
sealed interface DialogUiModel : Parcelable {

    @Parcelize
    @Stable
    data object Hide : DialogUiModel

    @Parcelize
    @Stable
    data class Show(
        val title: UiText,
        val body: UiText,
        val primaryButtonText: UiText = UiText.fromResource(R.string.customer_details_primary_cta_button),
        val showSecondaryButton: Boolean = true,
        val isErrorDialogShownAtCheckoutLoad: Boolean = false,
        @IgnoredOnParcel
        val primaryButtonAction: () -> Unit = {},
        @IgnoredOnParcel
        val secondaryButtonAction: () -> Unit = {},
    ) : DialogUiModel
}
