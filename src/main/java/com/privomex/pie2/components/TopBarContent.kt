/*
 * Sealed model of top bar content: either a search field or one of three titled app bars. Every
 * variant checks its accessibility text in init, so building one with blank text throws
 * IllegalArgumentException.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

import app.ui.emptyAction

@Immutable
public sealed interface TopBarContent {
    /**
     * Search field content of the top bar.
     */
    @Immutable
    public data class SearchContent(
        val clearTextContentDescription: String,
        val initialQuery: String = "",
        val onQueryChange: (String) -> Unit = {},
        val onSearch: (String) -> Unit = {},
        val requestFocus: Boolean = true,
        val placeholder: String = "",
    ) : TopBarContent {
        // Blank includes whitespace-only text, so " " fails as well; the other fields have
        // defaults and are not checked.
        init {
            require(clearTextContentDescription.isNotBlank()) {
                "clearTextContentDescription cannot be blank. The icon must be accessible by Screen Readers!"
            }
        }
    }

    /**
     * This provides sealed hierarchy of available top bar types.
     */
    @Immutable
    public sealed class AppBarContent(private val title: String) : TopBarContent {

        /**
         * Shared title check in which name appears only in the message, for example
         * "AppBar.Regular title cannot be blank...".
         */
        public fun checkTitle(title: String, name:String) {
            require(title.isNotBlank()) {
                "AppBar.$name title cannot be blank. The component must be accessible by Screen Readers!"
            }
        }

        /**
         * Content of the invisible app bar.
         */
        @Immutable
        public data class InvisibleTitle(val title: String) : AppBarContent(title) {
            /**
             * Each subclass passes its title to the parent constructor and runs the same check
             * with its own name.
             */
            init {
                checkTitle(title, "Invisible")
            }
        }

        /**
         * Content of the prominent app bar.
         */
        @Immutable
        public data class ProminentTitle(val title: String) : AppBarContent(title) {
            init {
                checkTitle(title, "Prominent")
            }
        }

        /**
         * Content of the regular app bar.
         */
        @Immutable
        public data class RegularTitle(val title: String) : AppBarContent(title) {
            init {
                checkTitle(title, "Regular")
            }
        }
    }

}
