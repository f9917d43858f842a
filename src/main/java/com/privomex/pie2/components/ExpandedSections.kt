package com.privomex.pie2.components

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Tracks which accordion sections are expanded.
 *
 * Acts as a small, observable state holder for accordion expansion.
 *
 * @property expandedSections Backing list of the currently expanded section identifiers.
 */
internal class ExpandedSections(
    expandedIds: List<String>
) {
    /**
     * Snapshot list, so isExpanded reads during composition recompose when sections change.
     * Duplicate initial ids are kept.
     */
    private val expandedSections: SnapshotStateList<String> = mutableStateListOf<String>().apply { addAll(expandedIds) }

    /**
     * Returns `true` if the given section ID is currently expanded, otherwise `false`.
     *
     * @param section The identifier of the section to check.
     * @return `true` if the section is expanded, `false` otherwise.
     */
    fun isExpanded(section: String): Boolean = expandedSections.contains(section)

    /**
     * Toggles the expansion state of a section.
     *
     * @param section The identifier of the section to toggle.
     * @param mode The accordion mode; it does not currently affect the toggle.
     * @return `true` if the section is now expanded, `false` if collapsed.
     */
    fun toggle(section: String, @Suppress("unused") mode: AccordionItems): Boolean =
        toggleSection(section)

    /**
     * Toggles the expansion state of a single section.
     *
     * @param section The section identifier to toggle.
     * @return `true` if the section is now expanded, `false` if collapsed.
     */
    private fun toggleSection(section: String): Boolean =
        if (isExpanded(section)) {
            // Removes only the first occurrence; with duplicate initial ids the section still
            // reads as expanded afterwards.
            expandedSections.remove(section)
            false
        } else {
            expandedSections.add(section)
            true
        }

    /**
     * The Saver stores the id list and restores it through the constructor, so expanded sections
     * and their order survive recreation.
     */
    companion object {
        /**
         * Saver for persisting and restoring the [ExpandedSections] state.
         */
        val Saver: Saver<ExpandedSections, *> = listSaver(
            save = { it.expandedSections },
            restore = ::ExpandedSections
        )
    }
}
