/*
 * A sealed root for shortcuts. It carries no state, and its subclasses must be declared in the
 * same package and module.
 */
package app.display

import androidx.compose.runtime.Immutable

@Immutable
sealed class ShortcutBase
