/*
 * Carries a group name, an optional restaurant model and two click callbacks that fall back to
 * do-nothing functions when omitted.
 */
package app.ordering.uimodel

data class ValviVanJoinUiModel(
    val groupName: String,
    val joinRestaurantUiModel: JoinRestaurantUiModel?,
    val learnMoreAction: () -> Unit = ::defaultLearnMoreAction,
    val joinGroupAction: () -> Unit = ::defaultJoinGroupAction,
)

@Suppress("EmptyFunctionBlock")
private fun defaultLearnMoreAction() {
}

@Suppress("EmptyFunctionBlock")
private fun defaultJoinGroupAction() {
}
