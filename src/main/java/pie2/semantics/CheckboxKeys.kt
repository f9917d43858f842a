/*
 * Holds three semantics keys that record a checkbox's error flag, selection and size. Each key is
 * named with a checkbox- prefix so the properties stay distinct.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.CheckboxSelection
import com.privomex.pie2.components.CheckboxSize

@Immutable
object CheckboxKeys {
    val errorStateKey = SemanticsPropertyKey<Boolean>("checkbox-errorState")
    val selectionStateKey = SemanticsPropertyKey<CheckboxSelection>("checkbox-selectionState")
    val sizeKey = SemanticsPropertyKey<CheckboxSize>("checkbox-size")
}
