/*
 * Holds one shared composable that draws a fixed showcase of checkboxes: a tri-state box in the
 * partially checked state, above an indented column of six PieCheckbox rows. The six rows cover
 * checked and unchecked for each of default, error and disabled status. Every row is given a
 * private function that ignores its argument, and every checked value is a constant, so the rows
 * keep the look they are drawn with. Because the lambda is a property of an object, it is built
 * once and every reader gets that same instance.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import app.ui.emptyAction

internal object CheckboxSingletons {

    /**
     * Empty change handlers, one per row. The new checked value is discarded, so nothing is stored
     * and the row is redrawn as before.
     */
    private fun ignoreDefaultChecked(checked: Boolean) {}
    private fun ignoreDefaultUnchecked(checked: Boolean) {}
    private fun ignoreErrorChecked(checked: Boolean) {}
    private fun ignoreErrorUnchecked(checked: Boolean) {}
    private fun ignoreDisabledChecked(checked: Boolean) {}
    private fun ignoreDisabledUnchecked(checked: Boolean) {}

    /**
     * The outer column uses the theme's content padding and stacks its children from the top-left.
     */
    val checkboxLambda: @Composable () -> Unit = {
        Surface {
            Column(
                modifier = Modifier.padding(AppTheme.spacings.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The parent is drawn as PartiallyChecked, which agrees with its children: three
                // are checked and three unchecked.
                PieTriStateCheckbox(
                    label = RadioLabel.TextLabel("Partially selected"),
                    state = CheckState.PartiallyChecked,
                    onClick = emptyAction
                )

                // The start padding of the large spacing shifts the six child rows right of the
                // tri-state box.
                Column(
                    modifier = Modifier.padding(start = AppTheme.spacings.large),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The default rows omit fieldStatus, so PieCheckbox's default value applies to
                    // them.
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Default/Checked"),
                        onCheckedChange = ::ignoreDefaultChecked,
                        checked = true,
                    )
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Default/Unchecked"),
                        onCheckedChange = ::ignoreDefaultUnchecked,
                        checked = false,
                    )
                    // The error and disabled rows pass fieldStatus explicitly, one checked and one
                    // unchecked for each status.
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Error/checked"),
                        onCheckedChange = ::ignoreErrorChecked,
                        checked = true,
                        fieldStatus = FieldStatus.Error
                    )
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Error/unchecked"),
                        onCheckedChange = ::ignoreErrorUnchecked,
                        checked = false,
                        fieldStatus = FieldStatus.Error
                    )
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Disabled/checked"),
                        onCheckedChange = ::ignoreDisabledChecked,
                        checked = true,
                        fieldStatus = FieldStatus.Disabled
                    )
                    PieCheckbox(
                        label = RadioLabel.TextLabel("Disabled/unchecked"),
                        onCheckedChange = ::ignoreDisabledUnchecked,
                        checked = false,
                        fieldStatus = FieldStatus.Disabled
                    )
                }
            }
        }
    }

}
