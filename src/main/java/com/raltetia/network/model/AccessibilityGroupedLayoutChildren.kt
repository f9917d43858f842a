/*
 * Models a recursive layout tree for serialization: each case wraps a column, row or z-stack model
 * whose children are again this sealed type, with WhenPredicate as the condition type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class AccessibilityGroupedLayoutChildren {
    /**
     * Each SerialName string is the type tag read from input, so renaming one breaks existing
     * data.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()
}
