/*
 * Defers a DropdownKt.dropdownFieldEntry call, storing its arguments so that invoke can run it
 * later with the Composer and change flags it receives.
 */
package com.privomex.pie2.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class FormFieldContentLambda implements Function2 {

    public final PieDropdownTokens.Colors state;

    public final boolean enabled;

    public final IconContent.ItemIcon stateHolder;

    public final OptionSelection colorsHolder;

    public final Placeholder2 textHolder;

    public final DropdownComponentState shapeHolder;

    public final Modifier modifier;

    public final int minLines;

    public final int maxLines;

    /**
     * Renamed on storage: colors becomes state, leadingIconContent becomes stateHolder,
     * backgroundContent becomes colorsHolder, dividerContent becomes textHolder and
     * trailingLabelContent becomes shapeHolder.
     */
    public FormFieldContentLambda(EmptyContent emptyContent, PieDropdownTokens.Colors colors, boolean enabled, IconContent.ItemIcon leadingIconContent, OptionSelection backgroundContent, Placeholder2 dividerContent, DropdownComponentState trailingLabelContent, Modifier modifier, int minLines, int maxLines) {
        this.state = colors;
        this.enabled = enabled;
        this.stateHolder = leadingIconContent;
        this.colorsHolder = backgroundContent;
        this.textHolder = dividerContent;
        this.shapeHolder = trailingLabelContent;
        this.modifier = modifier;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is null, followed by the nine fields in constructor order and then
        // the Composer and the Integer, twelve arguments in all.
        return DropdownKt.dropdownFieldEntry(null, this.state, this.enabled, this.stateHolder, this.colorsHolder, this.textHolder, this.shapeHolder, this.modifier, this.minLines, this.maxLines, (Composer) composer, (Integer) changed);
    }
}
