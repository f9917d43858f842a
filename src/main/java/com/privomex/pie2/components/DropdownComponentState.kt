/*
 * Holds a dropdown's UI state in Compose snapshot state: the selected options, the search text,
 * and the expanded and focused flags. select and resetSelection change the selection and report
 * the new list to the OptionSelection callback. Single selection also collapses the menu and
 * clears the search. Only the initial selection is parceled, so a state restored from a Parcel
 * starts from that selection with the default search and flags.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.text.input.TextFieldValue

@Stable
class DropdownComponentState(
    private val initialSelection: Set<DropdownOption>,
) : Parcelable {
    
    /**
     * The set is seeded from initialSelection; later selections live only here and are not written
     * to the parcel.
     */
    private val selectedOptions = mutableStateSetOf<DropdownOption>().apply {
        addAll(initialSelection)
    }
    
    private var searchValue by mutableStateOf(TextFieldValue(""))
    
    /**
     * Renames the generated setter so that it does not clash on the JVM with the public
     * setExpanded(Boolean).
     */
    @set:JvmName("setExpandedValue")
    private var expanded by mutableStateOf(false)
    
    @set:JvmName("setFocusedValue")
    private var focused by mutableStateOf(false)
    
    /**
     * Returns the live set, so a caller that mutates it changes this state without firing the
     * selection callback.
     */
    fun getSelectedOptions(): SnapshotStateSet<DropdownOption> = selectedOptions
    
    fun getSearchText(): TextFieldValue = searchValue
    
    fun setSearchText(value: TextFieldValue) {
        searchValue = value
    }
    
    fun clearSearch() {
        searchValue = TextFieldValue("")
    }
    
    fun isExpanded(): Boolean = expanded
    
    fun setExpanded(value: Boolean) {
        expanded = value
    }
    
    fun isFocused(): Boolean = focused
    
    fun setFocused(value: Boolean) {
        focused = value
    }
    
    /**
     * Animates between 0 and 180 degrees over 300 ms whenever expanded changes, and it can only be
     * read inside composition.
     */
    val chevronRotation: State<Float>
        @Composable get() = animateFloatAsState(
            targetValue = if (isExpanded()) 180f else 0f,
            animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
            label = "chevronRotation",
        )
    
    fun getSelectionLabel(selectionType: OptionSelection): String {
        return when (selectionType) {
            is OptionSelection.SingleOptionSelection -> {
                // Uses the first option's primaryText, or an empty string when nothing is
                // selected.
                selectedOptions.firstOrNull()?.primaryText ?: ""
            }
            is OptionSelection.IndexedOptionSelection -> {
                // labelFormatter returns a function of the count; for example, three selected
                // options pass 3 to it.
                selectionType.labelFormatter()(selectedOptions.size)
            }
        }
    }
    
    fun select(option: DropdownOption, selectionType: OptionSelection) {
        when (selectionType) {
            is OptionSelection.SingleOptionSelection -> {
                selectedOptions.clear()
                selectedOptions.add(option)
                selectionType.onSelectionChanged(selectedOptions.toList())
                setExpanded(false)
                clearSearch()
            }
            is OptionSelection.IndexedOptionSelection -> {
                // Toggles by id rather than by equality. An option whose id is already present is
                // removed, along with every entry sharing that id; otherwise the option is added.
                if (selectedOptions.any { it.id == option.id }) {
                    selectedOptions.removeAll { it.id == option.id }
                } else {
                    selectedOptions.add(option)
                }
                selectionType.onSelectionChanged(selectedOptions.toList())
            }
        }
    }
    
    fun resetSelection(selectionType: OptionSelection) {
        selectedOptions.clear()
        clearSearch()
        // Reports an empty list and leaves the expanded and focused flags unchanged.
        selectionType.onSelectionChanged(emptyList())
    }
    
    override fun describeContents(): Int = 0
    
    /**
     * Writes only initialSelection, as a count followed by each option, so the current selection,
     * search and flags are lost.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(initialSelection.size)
        initialSelection.forEach { it.writeToParcel(dest, flags) }
    }
    
    companion object CREATOR : Parcelable.Creator<DropdownComponentState> {
        override fun createFromParcel(source: Parcel): DropdownComponentState {
            val size = source.readInt()
            // Reads the count, then that many options in the order writeToParcel wrote them.
            val initial = LinkedHashSet<DropdownOption>(size)
            repeat(size) {
                initial.add(DropdownOption.CREATOR.createFromParcel(source))
            }
            return DropdownComponentState(initial)
        }
        
        override fun newArray(size: Int): Array<DropdownComponentState?> = arrayOfNulls(size)
    }
}
