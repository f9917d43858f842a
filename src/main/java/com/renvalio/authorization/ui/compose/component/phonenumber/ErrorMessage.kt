/*
 * Shows the message of an error phone-number state as error-styled assistive text.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.PieAssistiveText
import com.privomex.pie2.components.AssistiveTextVariant

@Composable
internal fun ErrorMessage(
    state: PhoneNumberState.Error,
    modifier: Modifier = Modifier,
) {
    // The test tag is appended to the caller's modifier, so layout modifiers passed in still apply
    // and tests can find this text.
    PieAssistiveText(
        AssistiveTextData(
            text = state.message,
            variant = AssistiveTextVariant.Error,
        ),
        modifier.testTag("phone_number_error_message"),
    )
}
