/*
 * Defers a DropdownKt.pieDropdownEntry call so it can run as a two-argument Compose function,
 * replaying the captured values with the Composer and change flags given to invoke.
 */
package com.privomex.pie2.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class FieldRowContentLambda implements Function2 {

    public final FormItem state;

    public final ListOptions textModel;

    public final OptionSelection stateHolder;

    public final Modifier modifier;

    public final LocalizedText scope;

    public final PieSize shapeHolder;

    public final IconContent.ItemIcon colorsHolder;

    public final boolean enabled;

    public final Placeholder2 keyboardOptions;

    public final ToggleState filter;

    /**
     * minLines and maxLines pass through as given; nothing here checks their order or range.
     */
    public final int minLines;

    public final int maxLines;

    public final int flags;

    /**
     * The placeholder parameter is stored as keyboardOptions and read back in the same position,
     * so the target still receives it as its tenth argument.
     */
    public FieldRowContentLambda(FormItem state, ListOptions textModel, OptionSelection stateHolder, Modifier modifier, LocalizedText scope, EmptyContent emptyContent, PieSize shapeHolder, IconContent.ItemIcon colorsHolder, boolean enabled, Placeholder2 placeholder, ToggleState filter, int minLines, int maxLines, int flags) {
        this.state = state;
        this.textModel = textModel;
        this.stateHolder = stateHolder;
        this.modifier = modifier;
        this.scope = scope;
        this.shapeHolder = shapeHolder;
        this.colorsHolder = colorsHolder;
        this.enabled = enabled;
        this.keyboardOptions = placeholder;
        this.filter = filter;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The sixth argument is null; the other positions follow the constructor order, with the
        // Composer and the Integer appended last.
        return DropdownKt.pieDropdownEntry(this.state, this.textModel, this.stateHolder, this.modifier, this.scope, null, this.shapeHolder, this.colorsHolder, this.enabled, this.keyboardOptions, this.filter, this.minLines, this.maxLines, this.flags, (Composer) composer, (Integer) changed);
    }
}
