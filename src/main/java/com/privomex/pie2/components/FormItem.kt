/*
 * A Compose-stable sealed hierarchy whose FormLabel variant exposes its label data and also hands
 * it to the base constructor.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed class FormItem(private val itemData: FormLabelData) {

    abstract val data: FormLabelData

    @Immutable
    data class FormLabel(override val data: FormLabelData) : FormItem(data), FormLabelSource
}
