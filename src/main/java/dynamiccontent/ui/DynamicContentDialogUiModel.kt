package dynamiccontent.ui

/**
 * UI model for a dynamic content dialog.
 *
 * [image], [body] and [secondaryActionUiModel] are optional.
 */
data class DynamicContentDialogUiModel(
    val title: String,
    val titleStyle: DynamicContentTitleStyle,
    val theme: DynamicContentTheme,
    val image: ImageUiModel?,
    val body: String?,
    val primaryActionUiModel: DynamicContentActionUiModel,
    val secondaryActionUiModel: DynamicContentActionUiModel?,
    val dismissOnClickOutside: Boolean
)
