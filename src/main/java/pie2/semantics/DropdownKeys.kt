package pie2.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.PieSize

/**
 * Semantic property keys for the Dropdown component.
 */
object DropdownKeys {

  /**
   * Tracks the height of the dropdown component.
   */
  val dropdownHeightKey = SemanticsPropertyKey<PieSize>("dropdown-height")

}
