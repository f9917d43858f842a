/*
 * Serializable overlay: a backdrop-close flag, a list of children, and optional styles whose
 * conditional transitions are typed by Predicates; when styles is omitted from the input, it
 * decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OverlayModel<out Children, Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<
        OverlayElements,
        ConditionalStyleTransition<
            OverlayTransitions,
            Predicates,
        >,
    >? = null,
    val children: List<Children>,
)
