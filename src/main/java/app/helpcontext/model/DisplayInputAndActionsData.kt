package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList

/**
 * Display data for an "input and actions" step.
 */
data class DisplayInputAndActionsData(

  /**
   * The icon shown in the header.
   */
  val headerIcon: HeaderIcon?,

  /**
   * The text to display in the "header".
   */
  val header: String,

  /**
   * The text to display in the title.
   */
  val title: String,

  /**
   * The "description".
   */
  val body: ImmutableList<String>,

  /**
   * A list of [Action2] items.
   */
  val actions: ImmutableList<Action2>,

  /**
   * Optional, [closeButton] (as an [Action2]).
   */
  val closeButton: Action2?,

  override val event: Event?,

  val experimentEvents: ImmutableList<Any>,

  /**
   * The [FormInput]s to present.
   */
  val inputs: ImmutableList<FormInput>,

  ) : DisplayData()
