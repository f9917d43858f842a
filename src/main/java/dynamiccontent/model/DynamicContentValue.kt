/*
 * Describes what dynamic content shows: either nothing, or a dialog built from an image, a title,
 * an optional body, one or two actions, a colour theme and a dismiss flag. The interface is
 * sealed, so these two variants are the only ones, and a when over a value is exhaustive without
 * an else branch.
 */
package dynamiccontent.model

sealed interface DynamicContentValue {
    /**
     * This is a singleton with a fixed hash. Its toString prints None, the same text NoneMeta
     * prints, so logs alone cannot tell the two apart.
     */
    object NoTemplate : DynamicContentValue {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoTemplate) return false
            return true
        }
        override fun hashCode(): Int {
            return 516932730
        }
        override fun toString(): String {
            return "None"
        }
    }
    /**
     * body and secondaryAction are the only nullable fields, so every dialog has a header image, a
     * title and a primary action.
     */
    class DialogTemplate(
        val templateId: String,
        val headerImage: DialogImage,
        val title: String,
        val body: String?,
        val primaryAction: DialogAction,
        val secondaryAction: DialogAction?,
        val theme: DialogTheme,
        val isDismissableOutside: Boolean
    ) : DynamicContentValue {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogTemplate) return false
            if (templateId != other.templateId) return false
            if (headerImage != other.headerImage) return false
            if (title != other.title) return false
            if (body != other.body) return false
            if (primaryAction != other.primaryAction) return false
            if (secondaryAction != other.secondaryAction) return false
            if (theme != other.theme) return false
            if (isDismissableOutside != other.isDismissableOutside) return false
            return true
        }
        /**
         * Absent nullable fields add 0. A dialog with no body can therefore hash the same as one
         * whose body hashes to 0, yet the two still differ under equals.
         */
        override fun hashCode(): Int {
            var result = templateId.hashCode()
            result = result * 31 + (headerImage.hashCode())
            result = result * 31 + (title.hashCode())
            result = result * 31 + (body?.hashCode() ?: 0)
            result = result * 31 + (primaryAction.hashCode())
            result = result * 31 + (secondaryAction?.hashCode() ?: 0)
            result = result * 31 + (theme.hashCode())
            result = result * 31 + (isDismissableOutside.hashCode())
            return result
        }
        /**
         * The output labels the value Dialog rather than DialogTemplate, and it nests the toString
         * output of the image and both actions.
         */
        override fun toString(): String {
            return "Dialog(templateId=$templateId, headerImage=$headerImage, title=$title, body=$body, primaryAction=$primaryAction, secondaryAction=$secondaryAction, theme=$theme, isDismissableOutside=$isDismissableOutside)"
        }
    }
}
