package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Display data for an "item selection" step.
 */
data class DisplayItemSelectionData(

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
   * A list of [Item]s to present.
   */
  val items: ImmutableList<Item>,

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

  val placeholderTextReplacement: ImmutableMap<String, String>

  ) : DisplayData()
