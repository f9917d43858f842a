/*
 * Hosts the PieTag composable inside a classic Android view and forwards every TagModel field to
 * it, with variant passed as colors.
 */
package com.privomex.pie.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.privomex.pie.utils.PieComposeView

/**
 * JvmOverloads generates the shorter constructors that XML inflation and Java callers need.
 */
class PieTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieComposeView<TagModel>(context, attrs, defStyleAttr) {

    @Composable
    override fun Component(model: TagModel) {
        PieTag(
            label = model.label,
            modifier = model.modifier,
            action = model.action,
            enabled = model.enabled,
            icon = model.icon,
            interactionSource = model.interactionSource,
            size = model.size,
            colors = model.variant
        )
    }
}
