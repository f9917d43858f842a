/*
 * Holds content for item selection: text, the selectable Item list, actions, a close action, and a
 * map from placeholder String keys to replacement strings.
 */
package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableList

/**
 * experimentEvents holds values typed as Any, so consumers must check their types before use.
 */
data class DisplayTorroZaItemSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val items: ImmutableList<Item>,
    val actions: ImmutableList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>,
    val placeholderTextReplacement: ImmutableMap<String, String>
) : DisplayData()
