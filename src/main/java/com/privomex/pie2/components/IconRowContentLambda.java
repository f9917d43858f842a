/*
 * Defers a DropdownKt.singleSelectionEntry call: the constructor captures its arguments, and
 * invoke passes them on followed by the Composer and change flags it was given.
 */
package com.privomex.pie2.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IconRowContentLambda implements Function2 {

    public final androidx.compose.foundation.layout.t4_2 padding;

    private final EmptyContent emptyContent;

    public final PieDropdownTokens.Colors stateHolder;

    public final boolean enabled;

    /**
     * Holds the single-option selection, where CheckboxContentLambda takes an indexed one.
     */
    public final OptionSelection.SingleOptionSelection colorsHolder;

    public final Placeholder2 textHolder;

    public final DropdownComponentState shapeHolder;

    /**
     * Passed unchanged, just before the Composer.
     */
    public final int flags;

    /**
     * Renamed on storage: rowScope to padding, colors to stateHolder, singleSelection to
     * colorsHolder, gapContent to textHolder and itemTemplate to shapeHolder. invoke passes them
     * in this same order.
     */
    public IconRowContentLambda(androidx.compose.foundation.layout.t4_2 rowScope, EmptyContent emptyContent, PieDropdownTokens.Colors colors, boolean enabled, OptionSelection.SingleOptionSelection singleSelection, Placeholder2 gapContent, DropdownComponentState itemTemplate, int flags) {
        this.padding = rowScope;
        this.emptyContent = emptyContent;
        this.stateHolder = colors;
        this.enabled = enabled;
        this.colorsHolder = singleSelection;
        this.textHolder = gapContent;
        this.shapeHolder = itemTemplate;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is the stored empty-state content. The casts throw ClassCastException unless invoked
        // with a Composer and an Integer.
        return DropdownKt.singleSelectionEntry(this.padding, this.emptyContent, this.stateHolder, this.enabled, this.colorsHolder, this.textHolder, this.shapeHolder, this.flags, (Composer) composer, (Integer) changed);
    }
}
