package menu.header.actions

import app.linkify.UiText

/**
 * One entry of the horizontal category bar (CategoryViewHolder), driven by CategoryItemPresenter.
 */
interface CategoryItemView {
    fun setCategoryName(category: UiText)
    fun setSelected(isSelected: Boolean)
    fun showUnselectedState()
    fun showSelectedState()
    fun setOnClickListener(onClick: () -> Unit)
}
