/*
 * Defines a closed set of energy-label events. Each event passes a fixed eventName string up to
 * the root constructor. The image render events expose item id, image URL, label type and display
 * component through abstract properties, so one formatter can read any of them. Only the failure
 * variant adds an error message. The other three events carry an item id and one URL.
 */
package app.energylabel

/**
 * eventName is not a data-class constructor property, so the data classes below leave it out of
 * their generated equals, hashCode and toString.
 */
sealed class EnergyLabelEvent(val eventName: String) {

    enum class LabelType {
        SMALL, LARGE
    }

    enum class DisplayComponent {
        CATEGORY_ITEM, PDP
    }

    /**
     * Because this is sealed, an exhaustive when over it must cover all three subclasses. The
     * tracker's details formatter depends on that.
     */
    sealed class ImageRenderEvent(eventName: String) : EnergyLabelEvent(eventName) {
        abstract val itemId: String
        abstract val imageUrl: String
        abstract val labelType: LabelType
        abstract val displayComponent: DisplayComponent

        data class ImageRenderLoading(
                override val itemId: String,
                override val displayComponent: DisplayComponent,
                override val imageUrl: String,
                override val labelType: LabelType,
        ) : ImageRenderEvent(eventName = "EnergyLabelImageRenderLoading")

        data class ImageRenderSuccess(
                override val itemId: String,
                override val displayComponent: DisplayComponent,
                override val imageUrl: String,
                override val labelType: LabelType,
        ) : ImageRenderEvent(eventName = "EnergyLabelImageRenderSuccess")

        /**
         * errorMessage is the only field beyond the shared four. The tracker appends it to the
         * details as ", error=…".
         */
        data class ImageRenderFailure(
                override val itemId: String,
                override val displayComponent: DisplayComponent,
                override val imageUrl: String,
                override val labelType: LabelType,
                val errorMessage: String,
        ) : ImageRenderEvent(eventName = "EnergyLabelImageRenderFailure")
    }

    data class DatasheetOpened(
            val itemId: String,
            val pdfUrl: String,
    ) : EnergyLabelEvent(eventName = "EnergyLabelDatasheetOpened")

    /**
     * This event has the same fields as LargeLabelReload and is formatted the same way. Only
     * eventName tells the two apart in a log entry.
     */
    data class LargeLabelOpened(
            val itemId: String,
            val imageUrl: String,
    ) : EnergyLabelEvent(eventName = "EnergyLabelLargeLabelOpened")

    data class LargeLabelReload(
            val itemId: String,
            val imageUrl: String,
    ) : EnergyLabelEvent(eventName = "EnergyLabelLargeLabelReload")
}
