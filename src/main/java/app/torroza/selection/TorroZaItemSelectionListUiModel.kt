package app.torroza.selection

import app.helpcontext.model.Action2
import app.helpcontext.model.HeaderIcon
import gg1.c_2
import gg1.d_2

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
    val body: c_2<String>,
    val items: c_2<ItemDisplayData>,
    val actions: c_2<Action2>,
    val placeholders: d_2<String, String>,
)
