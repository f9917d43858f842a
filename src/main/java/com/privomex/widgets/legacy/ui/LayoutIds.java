/*
 * Holds four layout resource ids as public static int fields: two dialog button containers
 * (stacked and side by side), an internal dialog fragment layout and a test custom view.
 */
package com.privomex.widgets.legacy.ui;

public final class LayoutIds {
    public static int jet_layout_dialog_button_container_stacked = R.layout.jet_layout_dialog_button_container_stacked;

    public static int jet_layout_dialog_button_container = R.layout.jet_layout_dialog_button_container;

    public static int jet_layout_internal_fragment_dialog = R.layout.jet_layout_internal_fragment_dialog;

    public static int jet_layout_test_custom_view = R.layout.jet_layout_test_custom_view;

}
