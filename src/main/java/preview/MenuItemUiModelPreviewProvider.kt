package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.MenuItemUiModel
import app.ordering.uimodel.MenuSubItemUiModel
import kotlinx.collections.immutable.persistentListOf

/** One group-order receipt line with a sub-item and a note, for the receipt item previews. */
internal class MenuItemUiModelPreviewProvider : PreviewParameterProvider<MenuItemUiModel> {
    override val values: Sequence<MenuItemUiModel>
        get() = sequenceOf(
            MenuItemUiModel(
                quantity = 2,
                name = "Margherita",
                unitPrice = "8.00",
                total = "16.00",
                totalWithSubItems = "17.00",
                subItems = persistentListOf(MenuSubItemUiModel().apply { name = "Extra cheese"; total = "1.00" }),
                accessories = null,
                itemNotes = "No basil",
            )
        )
}
