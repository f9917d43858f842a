package com.privomex.pie2.utils

import androidx.compose.ui.node.ModifierNodeElement
import app.ui.RtlMirrorNode as MirrorNode

private object MirrorElement : ModifierNodeElement<MirrorNode>() {
    override fun create(): MirrorNode = MirrorNode()

    /**
     * The element holds nothing to copy into the node.
     */
    override fun update(node: MirrorNode) = Unit

    // The element has no state, so every instance shares one fixed hash.
    override fun hashCode(): Int = -27352870

    /**
     * Every MirrorElement compares equal, so Compose keeps the existing node and skips update.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        null -> false
        is MirrorElement -> true
        else -> false
    }

    override fun toString(): String = "MirrorElement"
}
