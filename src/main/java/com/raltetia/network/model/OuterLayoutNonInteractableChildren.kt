/*
 * Defines the closed set of serializable wrappers for layout children that carry no interaction.
 * Each subclass holds one model typed with OuterLayoutWhenPredicate. Column, Row, When and ZStack
 * models take children of this same sealed type, so trees nest recursively.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("PropertyName", "VariableNaming")
@Serializable
sealed class OuterLayoutNonInteractableChildren {
    /**
     * Leaf cases such as BasicText, StaticIcon and StaticImage hold no children of this type.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()
}
