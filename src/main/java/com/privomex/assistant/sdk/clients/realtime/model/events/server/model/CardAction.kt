/*
 * Defines the card actions a server event can carry as a sealed hierarchy that
 * kotlinx.serialization encodes polymorphically, with each subclass's SerialName as its type
 * discriminator. Drop targets form a second, nested sealed hierarchy. Defaults fill absent fields,
 * so a payload may carry little more than an id.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Actions possibles sur une carte, sérialisées de façon polymorphe
 * (nom de sous-type : `drop`, `long_press`, `rate`, `tap`, `primary_button`, `unknown`).
 */
@Serializable
public sealed class CardAction {
    /**
     * A missing max_drop_strength decodes as 1, and target is decoded through DropTargetRef's own
     * type discriminator.
     */
    @Serializable
    @SerialName("drop")
    public data class Drop(
        public val id: String,
        public val target: DropTargetRef,
        /** Force de drop maximale. */
        @SerialName("max_drop_strength") public val maxDropStrength: Int = 1,
    ) : CardAction()

    /**
     * Basket is the only target case, so a target payload decodes only when its type is "basket".
     */
    @Serializable
    public sealed class DropTargetRef {
        @Serializable
        @SerialName("basket")
        public data object Basket : DropTargetRef()
    }

    @Serializable
    @SerialName("long_press")
    public data class LongPress(
        public val id: String,
    ) : CardAction()

    /**
     * A rate payload with only an id decodes to THUMBS, max 5, comment prompt on and itemIndex
     * null.
     */
    @Serializable
    @SerialName("rate")
    public data class Rate(
        public val id: String,
        public val scale: RatingScale = RatingScale.THUMBS,
        public val max: Int = 5,
        public val promptForComment: Boolean = true,
        /** Index optionnel de l'item noté. */
        public val itemIndex: Int? = null,
    ) : CardAction()

    /**
     * With no SerialName on the constants, the JSON values are the names "THUMBS" and "STARS".
     */
    @Serializable
    public enum class RatingScale {
        THUMBS,
        STARS,
    }

    @Serializable
    @SerialName("tap")
    public data class Tap(
        public val id: String,
    ) : CardAction()

    /**
     * A missing style decodes as PRIMARY, and a null quantityPicker means the button has no
     * picker.
     */
    @Serializable
    @SerialName("primary_button")
    public data class PrimaryButton(
        public val id: String,
        public val label: String,
        @SerialName("icon_asset") public val iconAsset: String? = null,
        public val style: ButtonStyle = ButtonStyle.PRIMARY,
        /** Sélecteur de quantité optionnel. */
        @SerialName("quantity_picker") public val quantityPicker: QuantityPicker? = null,
    ) : CardAction() {
        @Serializable
        public enum class ButtonStyle {
            PRIMARY,
            SECONDARY,
        }
    }

    /**
     * QuantityPicker has no discriminator and is not a CardAction, so it is a plain nested object.
     * An empty object decodes to min 1, max 10, step 1, default 1.
     */
    @Serializable
    public data class QuantityPicker(
        public val min: Int = 1,
        public val max: Int = 10,
        public val step: Int = 1,
        public val default: Int = 1,
    )

    /** Action non reconnue ; l'identifiant est vide par défaut. */
    @Serializable
    @SerialName("unknown")
    public data class Unknown(public val id: String = "") : CardAction()
}
