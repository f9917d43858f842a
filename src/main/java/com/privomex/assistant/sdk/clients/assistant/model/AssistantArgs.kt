package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayUserItemSelectionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The typed context sent with a prompt (the request's `context`): which chip, option, order or
 * menu choice the message answers. None sends no context.
 */
@Serializable
sealed class AssistantArgs {

    @Serializable
    @SerialName("None")
    data object None : AssistantArgs()

    /** A free name/value pair, e.g. InitialGreeting=false. */
    @Serializable
    @SerialName("GenericArgs")
    data class GenericArgs(
        val name: String,
        val value: String,
    ) : AssistantArgs()

    /** The id of the DisplayAction the user picked. */
    @Serializable
    @SerialName("ActionId")
    data class ActionId(val id: String) : AssistantArgs()

    @Serializable
    @SerialName("OrderId")
    data class OrderId(val orderId: String) : AssistantArgs()

    @Serializable
    @SerialName("OrderAgainDetails")
    data class OrderAgainDetails(val orderId: String) : AssistantArgs()

    @Serializable
    @SerialName("DisplayItemListSelectionData")
    data class DisplayItemListSelectionData(val items: List<DisplayUserItemSelectionData>) : AssistantArgs()

    @Serializable
    @SerialName("ModifierGroupApplied")
    data class ModifierGroupApplied(
        val modifierGroupId: String,
        val selectedModifiers: List<SelectedModifier> = emptyList(),
    ) : AssistantArgs()

    @Serializable
    @SerialName("MealPartChoiceSelected")
    data class MealPartChoiceSelected(
        val mealPartGroupId: String,
        val mealPartChoiceId: String,
    ) : AssistantArgs()
}
