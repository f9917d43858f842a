package com.privomex.pie.components

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * An internal class for tracking expanded states of sections in an **AccordionGroup**. This class is used
 * internally by [AccordionGroup]. It's purpose is to maintain a collection of expanded section instances.
 * Upon instantiation, the list of expanded sections instances passed in the constructor is copied to the
 * internal [expandedSections] implementation. It provides methods to resolve their expanded states and capability
 * to toggle as well.
 *
 * @property expandedSections A mutable list containing the State of section(s) that are currently expanded.
 */
internal class ExpandedSections (expandedIds: List<String>) {
  /**
   * A snapshot list, so composables that read isExpanded recompose when a section is toggled.
   */
  private val expandedSections: SnapshotStateList<String> = mutableStateListOf<String>()

  init {
    // Copies the ids, so later changes to the caller's list have no effect here. Duplicate ids are
    // kept, and one toggle removes only one copy, so such a section stays expanded.
    expandedSections.addAll(expandedIds)
  }

  /**
   * Toggles the expanded state of a section.
   *
   * If the section is currently expanded it will be removed and returned 'false'. If it's not expanded, it
   * will be added and 'true' will be returned.
   *
   * @param section A section to be toggled.
   * @return False if the section was contracted. True if the section was expanded.
   */
  private fun toggleSection(section: String): Boolean {
    // The result reflects the state after the toggle, so callers get the new expanded state, not
    // the old one.
    if (isExpanded(section)) {
      expandedSections.remove(section)
      return false // We're closing this section.
    } else {
      expandedSections.add(section)
      return true // Section is considered expanded or open.
    }
  }

  /**
   * Retruns true if a section is currently expanded.
   */
  fun isExpanded(section: String) = expandedSections.contains(section)

  /**
   * Called when a section is clicked.
   * @param section The section that was clicked.
   * @param mode The expansion mode for the relevant Accordion Items.
   * @return The expanded state of the section.
   */
  // Both modes are currently treated the same way.
  fun onSectionClick(section: String, mode: ExpansionItems): Boolean = toggleSection(section)

  //#region composition
  companion object {
    // Saves the live id list and rebuilds a fresh instance from it on restore, so expanded
    // sections survive configuration changes and process recreation.
    val SAVER: Saver<ExpandedSections, *> = listSaver(
      save = { it.expandedSections },
      restore = { ExpandedSections(it) }
    )
  }
  //#endregion
}
