/*
 * Bundles everything a help screen renders: a username, an optional information banner,
 * order-level and top-level action lists, an optional immediate flow response, and optional
 * call-restaurant and chat-bot actions. All values are fixed at construction. Equals, hashCode and
 * toString cover all seven fields, so two instances are equal only when every field matches.
 * Getters expose five of the fields; topLevelActions and immediateAction are read only through
 * equality, hashing and the text form.
 */
package app.help.display

import app.helpcontext.model.Action2
import app.helpcontext.model.ConsumeHelpApiFlowResponse
import kotlinx.collections.immutable.ImmutableList

public class DisplayHelpData(
  private val username: String,
  private val informationBanner: DisplayHelpInformationBanner?,
  private val orderActions: ImmutableList<Action2>,
  private val topLevelActions: ImmutableList<Action2>,
  private val immediateAction: ConsumeHelpApiFlowResponse?,
  private val callRestaurantAction: Action2?,
  private val chatBotAction: Action2?,
) {
  public fun getCallRestaurantAction(): Action2? = callRestaurantAction

  public fun getChatBotAction(): Action2? = chatBotAction

  public fun getInformationBanner(): DisplayHelpInformationBanner? = informationBanner

  public fun getOrderActions(): ImmutableList<Action2> = orderActions

  public fun getUsername(): String = username

  /**
   * Compares fields in constructor order and stops at the first mismatch; the two lists compare
   * through their own equals.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DisplayHelpData) return false
    if (this.username != other.username) return false
    if (this.informationBanner != other.informationBanner) return false
    if (this.orderActions != other.orderActions) return false
    if (this.topLevelActions != other.topLevelActions) return false
    if (this.immediateAction != other.immediateAction) return false
    if (this.callRestaurantAction != other.callRestaurantAction) return false
    if (this.chatBotAction != other.chatBotAction) return false
    return true
  }

  public override fun hashCode(): Int {
    // Nullable fields go through Kotlin's Any?.hashCode(), which yields 0 for null, so a missing
    // banner adds nothing after the multiply by 31.
    var result = 31 * this.username.hashCode() + informationBanner.hashCode()
    result = 31 * result + this.orderActions.hashCode()
    result = 31 * result + this.topLevelActions.hashCode()
    result = 31 * result + immediateAction.hashCode()
    result = 31 * result + callRestaurantAction.hashCode()
    result = 31 * result + chatBotAction.hashCode()
    return result
  }

  public override fun toString(): String {
    return "DisplayHelpData(username=${username}, informationBanner=${informationBanner}, orderActions=${orderActions}, topLevelActions=${topLevelActions}, immediateAction=${immediateAction}, callRestaurantAction=${callRestaurantAction}, chatBotAction=${chatBotAction})"
  }
}
