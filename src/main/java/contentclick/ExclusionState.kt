/*
 * Models one product's exclusion row as one of three sealed variants that share the selection,
 * backend-selection and enabled flags and the display texts. withSelected changes only the
 * selection and keeps the variant.
 */
package contentclick

sealed class ExclusionState {

    abstract val isSelected: Boolean
    abstract val isSelectedByBackend: Boolean
    abstract val isEnabled: Boolean

    abstract val title: app.linkify.UiText

    abstract val subtitle: app.linkify.UiText?

    data class NotExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean, // if the user has excluded the product previously
        override val isEnabled: Boolean, // if the product is selectable
        override val title: app.linkify.UiText,
        override val subtitle: app.linkify.UiText?,
    ) : ExclusionState()

    /**
     * Only this variant carries isExpired, which defaults to false when omitted.
     */
    data class TemporaryExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean,
        override val isEnabled: Boolean,
        override val title: app.linkify.UiText,
        override val subtitle: app.linkify.UiText?,
        val isExpired: Boolean = false,
    ) : ExclusionState()

    /**
     * Only this variant defaults subtitle to null.
     */
    data class PermanentlyExcluded(
        override val isSelected: Boolean,
        override val isSelectedByBackend: Boolean,
        override val isEnabled: Boolean,
        override val title: app.linkify.UiText,
        override val subtitle: app.linkify.UiText? = null,
    ) : ExclusionState()

    /**
     * Each branch calls its own data class copy, so the variant and every other field are kept;
     * the exhaustive when needs a new branch for any added subclass.
     */
    fun withSelected(isSelected: Boolean): ExclusionState {
        return when (this) {
            is NotExcluded -> copy(isSelected = isSelected)
            is TemporaryExcluded -> copy(isSelected = isSelected)
            is PermanentlyExcluded -> copy(isSelected = isSelected)
        }
    }
}
