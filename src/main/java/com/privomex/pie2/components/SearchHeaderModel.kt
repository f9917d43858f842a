package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.StyledString
import app.ui.emptyAction
import app.ui.toStyledString

/**
 * A model to describe [PieSearch] header label.
 *
 * @see [FormLabelSource].
 */
@Immutable
sealed class SearchHeaderModel(open val styledString: StyledString) {
    /**
     * An instance of [SearchHeaderModel] to show a [ContentLabel] with styled text
     *
     * @property styledString The [StyledString] to describe styles and colors to radio button text.
     *
     * @see [ContentLabel]
     */
    @Immutable
    data class StyledText(override val styledString: StyledString) : SearchHeaderModel(styledString), FormLabelSource {
        /**
         * Runs after the constructor property is set, so the check reads the overridden
         * styledString. A blank label throws IllegalArgumentException when the model is built.
         */
        init {
            requireNotBlank("styled label")
        }
    }

    /**
     * An instance of [SearchHeaderModel] to show a [ContentLabel] with text
     *
     * @property text The [String] to be displayed on screen as actual text
     *
     * @see [ContentLabel]
     */
    @Immutable
    data class Text(val text: String) : SearchHeaderModel(text.toStyledString()), FormLabelSource {
        /**
         * Checks the StyledString built from text in the superclass call, not the raw text.
         */
        init {
            requireNotBlank("label")
        }
    }

    /**
     * An instance of [SearchHeaderModel] to set hidden search text for accessibility
     *
     * @property contentDescription The [String] to be used by AT.
     *
     */
    @Immutable
    data class Invisible(val contentDescription: String) : SearchHeaderModel(contentDescription.toStyledString()) {
        /**
         * Empty is the only variant without this check, so it is the one way to have a blank
         * label.
         */
        init {
            requireNotBlank("content description")
        }
    }

    /**
     * An instance of [SearchHeaderModel] that is empty
     */
    data object Empty : SearchHeaderModel("".toStyledString())

    //region Validation
    protected fun requireNotBlank(model: String) {
        // This is THE way to force Compose Tests to fail (Screen Readers don't understand empty labels)
        require(styledString.getText().isNotBlank()) {
            "The $model cannot be blank or empty. The radio button must be accessible by Screen Readers!"
        }
    }
    //endregion
}
