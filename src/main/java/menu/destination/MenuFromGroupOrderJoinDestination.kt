/*
 * Opens the menu for someone joining a group order, flagging the intent and passing the group's id
 * and name.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromGroupOrderJoinDestination(
    override val restaurantSeoName: String,
    private val groupId: String?,
    private val groupName: String?,
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        putExtra("from_group_order", true)
        // Id and name are put even when null rather than skipped.
        putExtra("group_order_id", groupId)
        putExtra("group_order_name", groupName)
        Unit
    }
}
