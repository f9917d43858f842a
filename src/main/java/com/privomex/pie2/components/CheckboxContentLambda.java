/*
 * Defers a DropdownKt.multipleSelectionEntry call: the constructor captures its arguments, and
 * invoke adds the Composer and change flags it receives. This makes the entry usable wherever a
 * two-argument Compose function is expected.
 */
package com.privomex.pie2.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class CheckboxContentLambda implements Function2 {

    public final androidx.compose.foundation.layout.t4_2 padding;

    private final EmptyContent emptyContent;

    public final boolean enabled;

    /**
     * Takes the indexed selection variant, where IconRowContentLambda takes the single-option one.
     */
    public final OptionSelection.IndexedOptionSelection stateHolder;

    public final Placeholder2 colorsHolder;

    public final DropdownComponentState textHolder;

    public final PieDropdownTokens.Colors shapeHolder;

    public final int flags;

    /**
     * Parameter and field names differ: rowScope goes to padding, dividerContent to colorsHolder,
     * trailingLabelContent to textHolder and colors to shapeHolder. invoke reads the fields, so
     * both sides must change together.
     */
    public CheckboxContentLambda(androidx.compose.foundation.layout.t4_2 rowScope, EmptyContent emptyContent, boolean enabled, OptionSelection.IndexedOptionSelection indexedSelection, Placeholder2 dividerContent, DropdownComponentState trailingLabelContent, PieDropdownTokens.Colors colors, int flags) {
        this.padding = rowScope;
        this.emptyContent = emptyContent;
        this.enabled = enabled;
        this.stateHolder = indexedSelection;
        this.colorsHolder = dividerContent;
        this.textHolder = trailingLabelContent;
        this.shapeHolder = colors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Here colors go last, while the single-selection call passes them third; keep each order
        // as written. The second argument is the stored empty-state content.
        return DropdownKt.multipleSelectionEntry(this.padding, this.emptyContent, this.enabled, this.stateHolder, this.colorsHolder, this.textHolder, this.shapeHolder, this.flags, (Composer) composer, (Integer) changed);
    }
}
