/*
 * Binds one category entry in a horizontal category list by implementing CategoryItemView on top
 * of a view binding. The name arrives as UiText and is resolved against the root view's resources.
 * Selection state and text colour are set through separate calls.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import menu.header.actions.CategoryItemView
import theme.attrColor
import app.landing.header.CategoryHorizontalBinding
import app.resources.ColorTokens
import app.linkify.TextResolver
import app.linkify.UiText

internal class CategoryViewHolder(
    private val binding: CategoryHorizontalBinding
) : RecyclerView.ViewHolder(binding.root), CategoryItemView {

    override fun setCategoryName(category: UiText) {
        binding.categoryHorizontalText.text = TextResolver.resolve(
            text = category,
            resources = binding.root.resources
        )
    }

    override fun setSelected(isSelected: Boolean) {
        // This only sets the root view's selected flag; the label colour changes through
        // showSelectedState or showUnselectedState, so a caller changing selection needs both
        // calls.
        binding.root.isSelected = isSelected
    }

    override fun showUnselectedState() {
        binding.categoryHorizontalText.setTextColor(
            binding.root.context.attrColor(ColorTokens.jetColorContentInteractiveSecondary)
        )
    }

    override fun showSelectedState() {
        binding.categoryHorizontalText.setTextColor(
            binding.root.context.attrColor(ColorTokens.jetColorContentInteractivePrimary)
        )
    }

    override fun setOnClickListener(onClick: () -> Unit) {
        // The listener lives on the root, so a tap anywhere on the item runs onClick.
        binding.root.setOnClickListener { onClick() }
    }
}
