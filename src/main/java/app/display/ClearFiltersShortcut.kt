/*
 * A data-free ShortcutBase case. As a data object, it gets equals and toString from the language.
 */
package app.display

import androidx.compose.runtime.Immutable

@Immutable
data object ClearFiltersShortcut : ShortcutBase()
