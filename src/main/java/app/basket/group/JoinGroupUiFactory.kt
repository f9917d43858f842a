/*
 * Assembles the join-group UI model from a group name, an optional menu and two caller actions.
 */
package app.basket.group

import app.domain.DomainMenu
import app.ordering.uimodel.ValviVanJoinUiModel

class JoinGroupUiFactory(
    private val joinRestaurantUiModelFactory: RestaurantHeaderFactory,
) {
    fun createJoinGroupModel(
        groupName: String?,
        domainMenu: DomainMenu?,
        learnMoreAction: () -> Unit,
        joinGroupAction: () -> Unit
    ): ValviVanJoinUiModel {
        // A null group name becomes an empty string. A null menu leaves the restaurant header null
        // instead of building one from the menu's name and logo.
        val group_name = groupName ?: ""
        val joinRestaurantHeaderUiModel =
            domainMenu?.let {
                joinRestaurantUiModelFactory.createRestaurantHeader(
                    restaurantName = it.restaurantName,
                    logoUrl = it.logoUrl
                )
            }

        return ValviVanJoinUiModel(
            joinRestaurantUiModel = joinRestaurantHeaderUiModel,
            groupName = group_name,
            learnMoreAction = learnMoreAction,
            joinGroupAction = joinGroupAction
        )
    }
}
