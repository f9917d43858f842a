package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class LayoutSchemaModel {


    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(val node: CloseButtonModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    /**
     * Unlike the other variants, its node takes no LayoutSchemaModel type argument.
     */
    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(val node: DataIconModel<WhenPredicate>) : LayoutSchemaModel()

}
