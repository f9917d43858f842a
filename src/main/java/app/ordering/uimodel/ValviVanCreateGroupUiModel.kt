package app.ordering.uimodel

import android.content.Context
import app.basket4.Basket

/**
 * UIModel for creating a group.
 *
 * @param groupUrl The group URL
 * @param groupId The group ID
 * @param basket The basket
 * @param learnMoreAction Action to trigger if the user taps on the learn more CTA
 * @param invitePeopleAction Action to trigger if the user taps on the invite people CTA
 */
data class ValviVanCreateGroupUiModel(
  val groupUrl: String? = null,
  val groupId: String? = null,
  val basket: Basket? = null,
  val learnMoreAction: () -> Unit = { },
  val invitePeopleAction: (Context) -> Unit = { }
)
