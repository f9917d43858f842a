package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableMap as ChapiInputAttributes
import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * The only variant here with selectable items and placeholderTextReplacement. Data-class equality
 * and copy include both.
 */
data class DisplayTorroZaItemSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val items: ItemList<Item>,
    val actions: ItemList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>,
    val placeholderTextReplacement: ChapiInputAttributes<String, String>
) : DisplayData()
