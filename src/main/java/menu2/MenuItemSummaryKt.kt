/*
 * Builds spoken-style order sentences for an editable menu item, and short summaries of a modifier
 * group's selections. describeItem handles modifier groups first and then meal-part groups,
 * writing lines into one builder. When a meal-part group has a single choice, describeChoice
 * appends that choice's lines to the same builder. groupSummary picks one of three formatters from
 * the group's option type. Throughout, a modifier counts as selected only when its quantity value
 * is above zero.
 */
package menu2

import app.assistant.state.findSelectedChoice
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

fun describeItem(item: EditableMenuItem): String {
    // With neither modifier groups nor meal-part groups, a fixed confirmation sentence is returned
    // instead of an empty result.
    if (item.modifierGroups.isEmpty() && item.mealPartGroups.isEmpty()) return "Yes, add ${item.name} to my order"
    // The final trim removes the newline left by the last appendLine, and any leading whitespace.
    return buildString {
        if (!item.modifierGroups.isEmpty()) {
            item.modifierGroups.forEach { group ->
                val selected = group.modifiers.filter { it.quantity.value > 0 }
                // A group with exactly one modifier works as a yes/no toggle and always writes a
                // line. A group with several modifiers writes only when at least one is selected.
                if (group.modifiers.count() == 1) {
                    if (selected.isNotEmpty()) {
                        appendLine("For my ${item.name} I would like ${group.name}")
                    } else {
                        appendLine("For my ${item.name} I would not like ${group.name}")
                    }

                } else if (selected.isNotEmpty()) {
                    // The header and the joined list go on separate lines; quantities 2 Ketchup
                    // and 1 Mayo give "2 x Ketchup and 1 x Mayo".
                    appendLine("For my ${item.name} I would like ")
                    appendLine(selected.joinToString(" and ") { describeModifier(it) })
                }
            }
            // This checks the builder, which at this point holds only modifier lines, so the
            // closing line appears only if some modifier line was written.
            if (isNotEmpty()) {
                appendLine("with no more modifications for my ${item.name}")
            }
        }
        if (item.mealPartGroups.isNotEmpty()) {
            item.mealPartGroups.forEach { group ->
                if (group.choices.count() == 1) {
                    // A single-choice group describes that choice's modifiers rather than naming
                    // the choice.
                    describeChoice(group.choices.first(), this)
                } else {
                    // With several choices, only the selected one is named; nothing is written
                    // when findSelectedChoice returns null.
                    val selected = group.findSelectedChoice()
                    selected?.let {
                        appendLine("I would like ${selected.name} please")
                    }
                }
            }
        }
    }.trim()
}

private fun describeModifier(it: EditableMenuItemModifier) = "${it.quantity.value} x ${it.name}"
/**
 * This writes into the caller's builder. A choice with no modifier groups still gets an explicit
 * "no modifications" line.
 */
private fun describeChoice(choice: EditableMealPartChoice, builder: StringBuilder) {
    if (choice.modifierGroups.isEmpty()) {
        builder.appendLine("For my ${choice.name} I would like no modifications")
        return
    }
    choice.modifierGroups.forEach { group ->
        val selected = group.modifiers.filter { it.quantity.value > 0 }
        if (group.modifiers.count() == 1) {
            if (selected.isNotEmpty()) {
                builder.appendLine("For my ${choice.name} I would like to ${group.name}")
            } else {
                builder.appendLine("For my ${choice.name} I would like to not ${group.name}")
            }
        } else if (selected.isNotEmpty()) {
            builder.appendLine("For my ${choice.name} I would like ")
            builder.appendLine(selected.joinToString(" and ") { describeModifier(it) })
        }
    }
}

// Short summary of the group's selected modifiers, depending on how the group is selected
fun groupSummary(group: EditableMenuItemModifierGroup): String {
    // The when has no else branch, so every option type must map to a formatter here.
    return when (group.optionType) {
        DisplayMenuItemModifierGroup.OptionType.Radio -> radioSummary(group)
        DisplayMenuItemModifierGroup.OptionType.Checkbox -> checkboxSummary(group)
        DisplayMenuItemModifierGroup.OptionType.Numeric -> numericSummary(group)
    }
}

private fun numericSummary(group: EditableMenuItemModifierGroup): String {
    val labels = group.modifiers
        .filter { it.quantity.value > 0 }
        .map { describeModifierLabel(it) }

    // Labels are joined with commas and a final " + ", so three labels A, B and C give "A, B + C",
    // and none gives "".
    return when (labels.size) {
        0 -> ""
        1 -> labels.first()
        2 -> labels[0] + " + " + labels[1]
        else -> labels.dropLast(1)
            .joinToString(", ") + " + " + labels.last()
    }
}
private fun describeModifierLabel(it: EditableMenuItemModifier) = "${it.quantity.value} x ${it.name}"

/**
 * This uses the same joining as numericSummary, but it shows names without quantities.
 */
private fun checkboxSummary(group: EditableMenuItemModifierGroup): String {
    val labels = group.modifiers
        .filter { it.quantity.value > 0 }
        .map { it.name }

    return when (labels.size) {
        0 -> ""
        1 -> labels.first()
        2 -> labels[0] + " + " + labels[1]
        else -> labels.dropLast(1)
            .joinToString(", ") + " + " + labels.last()
    }
}

private fun radioSummary(group: EditableMenuItemModifierGroup): String {
    // The name of the first selected modifier is returned, or the group's own name when none is
    // selected.
    return group.modifiers.firstOrNull { it.quantity.value > 0 }?.name ?: group.name
}
