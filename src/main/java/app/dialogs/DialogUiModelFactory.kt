/*
 * Builds a dialog UI model from a dynamic content dialog template: title, body, header image,
 * dismiss-on-outside behaviour and one or two action buttons. The template theme maps one-to-one
 * to a UI theme, and any non-default theme gives a prominent title style. Each button shows
 * loading when its action equals the action currently being performed. When tapped, it hands that
 * action and its primary or secondary role to the caller's dispatchAction.
 */
package app.dialogs

import dynamiccontent.DynamicContentActionType as ActionType2
import dynamiccontent.model.DialogAction
import dynamiccontent.model.DialogTheme
import dynamiccontent.model.DynamicContentValue
import dynamiccontent.ui.DynamicContentActionUiModel
import dynamiccontent.ui.DynamicContentDialogUiModel
import dynamiccontent.ui.DynamicContentTheme
import dynamiccontent.ui.DynamicContentTitleStyle
import dynamiccontent.ui.ImageUiModel

class DialogUiModelFactory {

    /**
     * Loading is decided by equality with performingAction, so a null performingAction leaves both
     * buttons idle. The secondary button model is null when the template has no secondary action.
     */
    fun toDialogUiModel(
        dialog: DynamicContentValue.DialogTemplate,
        performingAction: DialogAction?,
        dispatchAction: (action: DialogAction, reason: ActionType2) -> Unit
    ): DynamicContentDialogUiModel = DynamicContentDialogUiModel(
        title = dialog.title,
        titleStyle = dialog.theme.toButtonStyle(),
        theme = dialog.theme.toDialogTheme(),
        image = ImageUiModel(dialog.headerImage.url, dialog.headerImage.contentDescription),
        body = dialog.body,
        primaryActionUiModel = DynamicContentActionUiModel(
            text = dialog.primaryAction.text,
            isLoading = dialog.primaryAction == performingAction,
            onAction = {
                dispatchAction(dialog.primaryAction, ActionType2.PRIMARY_CTA)
            }
        ),
        secondaryActionUiModel = dialog.secondaryAction?.let { secondaryAction ->
            DynamicContentActionUiModel(
                text = secondaryAction.text,
                isLoading = secondaryAction == performingAction,
                onAction = {
                    dispatchAction(secondaryAction, ActionType2.SECONDARY_CTA)
                }
            )
        },
        dismissOnClickOutside = dialog.isDismissableOutside
    )

    private fun DialogTheme.toDialogTheme(): DynamicContentTheme {
        // The when covers every DialogTheme with no else branch, so a new theme will not compile
        // until it is mapped here.
        return when (this) {
            DialogTheme.DEFAULT -> DynamicContentTheme.DEFAULT
            DialogTheme.ORANGE_SUBTLE -> DynamicContentTheme.ORANGE_SUBTLE
            DialogTheme.CUPCAKE -> DynamicContentTheme.CUPCAKE
            DialogTheme.CUPCAKE_SUBTLE -> DynamicContentTheme.CUPCAKE_SUBTLE
            DialogTheme.BERRY -> DynamicContentTheme.BERRY
            DialogTheme.BERRY_SUBTLE -> DynamicContentTheme.BERRY_SUBTLE
            DialogTheme.TURMERIC -> DynamicContentTheme.TURMERIC
            DialogTheme.TURMERIC_SUBTLE -> DynamicContentTheme.TURMERIC_SUBTLE
            DialogTheme.AUBERGINE -> DynamicContentTheme.AUBERGINE
            DialogTheme.AUBERGINE_SUBTLE -> DynamicContentTheme.AUBERGINE_SUBTLE
            DialogTheme.LATTE -> DynamicContentTheme.LATTE
            DialogTheme.LATTE_SUBTLE -> DynamicContentTheme.LATTE_SUBTLE
        }
    }

    /**
     * Returns the title style, not a button style. DEFAULT gives STANDARD, and every other theme,
     * for example BERRY_SUBTLE, gives PROMINENT.
     */
    private fun DialogTheme.toButtonStyle(): DynamicContentTitleStyle {
        return when {
            this == DialogTheme.DEFAULT -> DynamicContentTitleStyle.STANDARD
            else -> DynamicContentTitleStyle.PROMINENT
        }
    }
}
