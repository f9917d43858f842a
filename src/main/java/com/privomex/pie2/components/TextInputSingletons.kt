/*
 * Composes a preview column of eight PieTextInput configurations, from a bare label to a four-line
 * text area, inside a Material3 Surface that callers reach through surfaceContentLambda. Every
 * callback and width modifier the inputs take is held as a property of the object, initialized
 * once on first access, so recomposition reads the same instances instead of allocating new
 * lambdas or modifiers. All the callbacks have empty bodies, so typed text goes nowhere.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import drawables.PieIconIds

// ─── Singletons (stable lambdas for all callback-required fields) ──────────

@Suppress("unused")
internal object TextInputSingletons {

    /**
     * The body reads the SINGLETON properties declared further down; this works because a lambda
     * body runs only when composed, after the object's initializer has assigned every property,
     * whereas reading them eagerly at this point would see them still unassigned. Each input gets
     * its own onValueChange property rather than a shared one.
     */
    private val columnContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(JetThemeValues.spacings.contentPadding),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        ) {
            // ── Basic: label only ──────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Label")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE,
            )

            // ── Basic: label + suffix ──────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Label and optional", optional = "(Optional)")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_2,
            )

            // ── Basic: placeholder ─────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Placeholder example")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_3,
                placeholder = "This is a placeholder",
            )

            // ── Basic: initial text ────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Initial text example")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_4,
                initialText = "User input",
                leadingContent = FormAction.Icon(
                    icon = IconContent.DecorativeIcon(painter = IconDefaults.painterRes(PieIconIds.ic_pie_benefits_gift_card_large)),
                    action = AccessibleAction(label = "Action", onClick = SINGLETON_ON_ACTION_CLICK),
                ),
            )

            // ── Basic: initial text + placeholder + start/end actions ──
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Initial text example w/ placeholder")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_5,
                initialText = "User input",
                leadingContent = FormAction.Text(text = "£"),
                placeholder = "This is a placeholder",
                trailingContent = FormAction.Text(text = "per month"),
            )

            // ── Basic: long label ──────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Label with a long text that wraps", optional = "(Optional)")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_6,
                placeholder = "Type something...",
                trailingContent = FormAction.CardPaymentMethod(icon = IconContent.BasicIcon(painter = IconDefaults.painterRes(PieIconIds.ic_pie_payment_card_visa))),
                modifier = SINGLETON_MODIFIER_TEXT_INPUT_LONG_LABEL,
            )

            // ── Basic: multiline ───────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Multiline")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_7,
                inputType = TextFieldType.MultiLineTextField(maxLines = 2),
                placeholder = "Type something...",
                trailingContent = FormAction.CardPaymentMethod(icon = IconContent.BasicIcon(painter = IconDefaults.painterRes(PieIconIds.ic_pie_payment_card_visa))),
                modifier = SINGLETON_MODIFIER_TEXT_INPUT_MULTILINE,
            )

            // ── Basic: text area ───────────────────────────────────────
            PieTextInput(
                label = ContentLabel.FormLabel(FormLabelData(text = "Text area")),
                onValueChange = SINGLETON_ON_VALUE_CHANGE_8,
                inputType = TextFieldType.TextAreaField(lines = 4),
                placeholder = "Type something...",
                trailingContent = FormAction.CardPaymentMethod(icon = IconContent.BasicIcon(painter = IconDefaults.painterRes(PieIconIds.ic_pie_payment_card_visa))),
                modifier = SINGLETON_MODIFIER_TEXT_AREA,
            )
        }
    }

    /**
     * Hosting the column in a Material3 Surface gives it the theme's surface background and
     * content colour, and passing columnContent by reference keeps this wrapper as stable as the
     * column itself.
     */
    private val surfaceContent: @Composable () -> Unit = {
        Surface(
            content = columnContent,
        )
    }

    /** No-op callbacks for onValueChange / onAction. */
    private fun onLabelChange(it: String) {}
    /**
     * Each callback is a function reference stored once in a val, so every read returns the same
     * instance; separate private functions give the eight inputs distinct callbacks even though
     * all bodies are empty.
     */
    val SINGLETON_ON_VALUE_CHANGE: (String) -> Unit = ::onLabelChange

    private fun onOptionalLabelChange(it: String) {}
    val SINGLETON_ON_VALUE_CHANGE_2: (String) -> Unit = ::onOptionalLabelChange

    private fun onPlaceholderExampleChange(it: String) {}
    val SINGLETON_ON_VALUE_CHANGE_3: (String) -> Unit = ::onPlaceholderExampleChange

    private fun onActionClick() {}
    /**
     * The only parameterless callback, used as the onClick of the gift-card icon action on the
     * initial-text input rather than as a value-change handler.
     */
    val SINGLETON_ON_ACTION_CLICK: () -> Unit = ::onActionClick

    private fun onInitialTextChange(it: String) {}
    val SINGLETON_ON_VALUE_CHANGE_4: (String) -> Unit = ::onInitialTextChange

    private fun onPriceChange(it: String) {}
    /**
     * Backs the input with a "£" leading text and "per month" trailing text.
     */
    val SINGLETON_ON_VALUE_CHANGE_5: (String) -> Unit = ::onPriceChange

    private fun onLongLabelChange(it: String) {}
    val SINGLETON_ON_VALUE_CHANGE_6: (String) -> Unit = ::onLongLabelChange

    /**
     * Caps the long-label input at 250 dp so its label and optional suffix have a bounded width to
     * wrap within.
     */
    val SINGLETON_MODIFIER_TEXT_INPUT_LONG_LABEL = Modifier.width(250.dp)

    private fun onMultilineChange(it: String) {}
    /**
     * Serves the multiline input, which is limited to two lines by MultiLineTextField(maxLines =
     * 2).
     */
    val SINGLETON_ON_VALUE_CHANGE_7: (String) -> Unit = ::onMultilineChange

    /**
     * Same 250 dp cap as the long-label input, kept as its own property so each input holds its
     * own modifier.
     */
    val SINGLETON_MODIFIER_TEXT_INPUT_MULTILINE = Modifier.width(250.dp)

    private fun onTextAreaChange(it: String) {}
    /**
     * Serves the text area, which is laid out as four lines by TextAreaField(lines = 4).
     */
    val SINGLETON_ON_VALUE_CHANGE_8: (String) -> Unit = ::onTextAreaChange

    val SINGLETON_MODIFIER_TEXT_AREA = Modifier.width(250.dp)

    /**
     * Public read-only access to the private surface lambda; the getter hands back the instance
     * created at initialization on every call, so repeated composition receives an unchanged
     * reference.
     */
    val surfaceContentLambda get() = surfaceContent
}
