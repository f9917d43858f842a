/*
 * Parcelable item with required primary text, optional secondary text and optional image id.
 */
package app.redemption

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BenefitsUiModel(
    val imageId: String?,
    val primary: CharSequence,
    val secondary: CharSequence?
) : Parcelable
