/*
 * Defines a parcelable sealed label whose two subtypes both expose FormLabelData: one built only
 * from a content description, the other wrapping given data and marked as a FormLabelSource.
 */
package com.privomex.pie2.components

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

@Immutable
sealed class ContentLabel(
    open val data: FormLabelData
) : Parcelable {

    @Parcelize
    @Immutable
    data class Invisible(
        private val contentDescription: String
    ) : ContentLabel(
        data = FormLabelData(contentDescription)
    )

    @Parcelize
    @Immutable
    data class FormLabel(
        override val data: FormLabelData
    ) : ContentLabel(
        data = data
    ), FormLabelSource
}
