package ui.menuitemcard

import com.privomex.assistant.sdk.model.EditableMenuItem

/**
 * The menu item cards' preview sample (the previews name it): a plain item
 * with no modifier or meal-part groups.
 */
internal object MenuItemPreviewData {
    val item = EditableMenuItem(
        id = "1",
        name = "Sample item",
        isOnline = true,
        quantity = 1,
        price = 5.0,
        category = "",
        type = "",
        modifierGroups = emptyList(),
        mealPartGroups = emptyList(),
        imagePath = null,
    )
}

/** The modifier groups section's preview item, the cards' sample. */
internal val previewEditableItem: EditableMenuItem get() = MenuItemPreviewData.item
