package menu.header.actions

import app.basket.display.DisplayCategory

/**
 * Binds one category of the horizontal category bar: its title, whether it is the selected one
 * (the row at selectedPosition) and its click.
 */
class CategoryItemPresenter {

    fun present(
        category: DisplayCategory,
        selectedPosition: Int,
        position: Int,
        view: CategoryItemView,
        onClick: () -> Unit
    ) {
        view.setCategoryName(category.title)
        val isSelected = position == selectedPosition
        view.setSelected(isSelected)
        if (isSelected) {
            view.showSelectedState()
        } else {
            view.showUnselectedState()
        }
        view.setOnClickListener(onClick)
    }
}
