package app.torroza.selection

import app.helpcontext.model.Action2
import app.helpcontext.model.HeaderIcon
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * UI model for the meal deal item selection list.
 *
 * @property title The title of the list
 * @property headerIcon Optional header icon
 * @property body The lines of the body text
 * @property items The items that can be selected
 */
data class TorroZaItemSelectionListUiModel(
    val title: String,
    val headerIcon: HeaderIcon?,
    val body: ImmutableList<String>,
    val items: ImmutableList<ItemDisplayData>,
    val actions: ImmutableList<Action2>,
    val placeholders: ImmutableMap<String, String>,
)
