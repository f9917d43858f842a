/*
 * Defines the closed set of events the help flow can emit. Three variants carry data:
 * ValnorenAction wraps an Action2, and the two FAQ variants carry either a section or a category.
 * Every other variant is a singleton object. Because the interface is sealed, a when over
 * HelpAction can be exhaustive, and adding a variant forces every such when to handle it. Each
 * object overrides equals, hashCode and toString so that comparisons and logs behave as they would
 * for a data object.
 */
package app.help.display

import app.helpcentre.display.DisplayFaqCategory
import app.helpcontext.model.Action2

public sealed interface HelpAction {
  /**
   * Data class, so two instances wrapping equal actions compare equal and can be compared in UI
   * state.
   */
  public data class ValnorenAction(val action: Action2) : HelpAction

  public object UpNavigation : HelpAction {
    /**
     * Equality reduces to a type check because only one instance exists; every object below
     * repeats this pattern.
     */
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpNavigation) return false
    return true
  }

    public override fun hashCode(): Int {
    // A fixed constant hash is stable across runs and consistent with the type-only equality.
    return -1211271719
  }

    public override fun toString(): String {
    // Returns the bare object name, the same text a data object would print.
    return "UpNavigation"
  }
  }

  public object UpMainNavigation : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpMainNavigation) return false
    return true
  }

    public override fun hashCode(): Int {
    return 251648498
  }

    public override fun toString(): String {
    return "UpMainNavigation"
  }
  }

  public object GoBack : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoBack) return false
    return true
  }

    public override fun hashCode(): Int {
    return 115144761
  }

    public override fun toString(): String {
    return "GoBack"
  }
  }

  /**
   * Navigates by DisplayFaqSection, whose equality uses both id and name; GoToFaqSectionV2 does
   * the same with a DisplayFaqCategory.
   */
  public data class GoToFaqSection(val section: DisplayFaqSection) : HelpAction

  public data class GoToFaqSectionV2(val category: DisplayFaqCategory) : HelpAction

  public object ChangeOrder : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChangeOrder) return false
    return true
  }

    public override fun hashCode(): Int {
    return 2094041460
  }

    public override fun toString(): String {
    return "ChangeOrder"
  }
  }

  public object SearchButtonClicked : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchButtonClicked) return false
    return true
  }

    public override fun hashCode(): Int {
    return -501546557
  }

    public override fun toString(): String {
    return "SearchButtonClicked"
  }
  }

  public object GoToLogin : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoToLogin) return false
    return true
  }

    public override fun hashCode(): Int {
    return 2068658460
  }

    public override fun toString(): String {
    return "GoToLogin"
  }
  }

  public object ReloadData : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReloadData) return false
    return true
  }

    public override fun hashCode(): Int {
    return -2095291859
  }

    public override fun toString(): String {
    return "ReloadData"
  }
  }

  /**
   * Like ReloadData and GoBack, it carries no payload, so a handler must act on its own state.
   */
  public object CloseHelpFlow : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CloseHelpFlow) return false
    return true
  }

    public override fun hashCode(): Int {
    return 682072221
  }

    public override fun toString(): String {
    return "CloseHelpFlow"
  }
  }

  public object OnBottomSheetClose : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnBottomSheetClose) return false
    return true
  }

    public override fun hashCode(): Int {
    return -1777022035
  }

    public override fun toString(): String {
    return "OnBottomSheetClose"
  }
  }

  public object LaunchFeedbackForm : HelpAction {
    public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LaunchFeedbackForm) return false
    return true
  }

    public override fun hashCode(): Int {
    return 1802939526
  }

    public override fun toString(): String {
    return "LaunchFeedbackForm"
  }
  }
}
