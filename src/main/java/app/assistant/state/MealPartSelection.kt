/*
 * Finds a group's selected choice by matching names, returning the first match when names repeat,
 * or null when no choice's name equals the selected name.
 */
package app.assistant.state

import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup

internal fun EditableMealPartGroup.findSelectedChoice(): EditableMealPartChoice? {
    return choices.firstOrNull { it.name == selectedChoiceName }
}
