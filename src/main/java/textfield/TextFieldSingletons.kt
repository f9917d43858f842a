/*
 * Holds a fixed composable that draws a JetTextField inside a white, top-start-aligned Box, with a
 * constant label, messages, a 20-character limit, clearing enabled and icons.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import app.resources.DrawableIds

object TextFieldSingletons {
    /**
     * The change handler does nothing, so typed input is dropped and the field keeps showing the
     * empty value it was created with.
     */
    private fun ignoreValueChange(textFieldValue: TextFieldValue) {
    }

    /**
     * Because this is stored in a val, every access returns the same lambda instance.
     */
    val textFieldLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both icons use the same drawable, loaded with vectorResource, which is composable
            // and so must run inside this lambda.
            JetTextField(
                value = TextFieldValue(""),
                onValueChange = ::ignoreValueChange,
                label = "Surname",
                maxLength = 20,
                errorMessage = "Invalid Name",
                canClearText = true,
                helperMessage = "Enter your name some quite",
                leadingIcon = ImageVector.vectorResource(
                    DrawableIds.ic_pie_functionality_settings_filled_large
                ),
                trailingIcon = ImageVector.vectorResource(
                    DrawableIds.ic_pie_functionality_settings_filled_large
                ),
            )
        }
    }
}
