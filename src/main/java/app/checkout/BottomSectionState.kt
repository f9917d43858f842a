/*
 * Parcelable bottom-section state: display text, its type, and an optional sheet route defaulting
 * to null.
 */
package app.checkout

import android.os.Parcelable
import app.linkify.UiText
import customerdetails.nav.CustomerDetailsRoutes
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSectionState(
    val bottomSectionText: UiText,
    val bottomSectionType: BottomSectionType,
    val bottomSectionSheetType: CustomerDetailsRoutes? = null
) : Parcelable
