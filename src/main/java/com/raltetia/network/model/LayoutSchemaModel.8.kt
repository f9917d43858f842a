package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding selects a subclass by the JSON type discriminator, matched against each SerialName
 * value.
 */
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Changing these serial names breaks decoding of existing layout payloads.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()
}
