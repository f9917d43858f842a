/*
 * Binds the chip form item layout, a ConstraintLayout holding a title, a ChipGroup, an error text
 * and a barrier. inflate creates the tree without attaching it, optionally adds it to the parent,
 * then passes its root to bind. bind looks up each child by id in a fixed order and either returns
 * a binding holding all four or throws naming the first id it could not find. Callers then reach
 * the children through the public final fields.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormItemChipComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Barrier barrierFormItemTitle;

    public final ChipGroup chipGroupFormItem;

    public final TextView tvFormItemError;

    public final TextView tvFormItemTitle;

    private FormItemChipComponentBinding(ConstraintLayout rootView,
            Barrier barrierFormItemTitle, ChipGroup chipGroupFormItem,
            TextView tvFormItemError, TextView tvFormItemTitle) {
        this.rootView = rootView;
        this.barrierFormItemTitle = barrierFormItemTitle;
        this.chipGroupFormItem = chipGroupFormItem;
        this.tvFormItemError = tvFormItemError;
        this.tvFormItemTitle = tvFormItemTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FormItemChipComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the view is added by hand below so bind
        // always receives the new root rather than the parent, which the inflater would return if
        // attaching.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_item_chip_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormItemChipComponentBinding bind(View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // of the lookup that failed.
        missingId: {
            id = com.sendbird.uikit.R.id.barrierFormItemTitle;
            Barrier barrierFormItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (barrierFormItemTitle == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.chipGroupFormItem;
            ChipGroup chipGroupFormItem = ViewBindings.findChildViewById(rootView, id);
            if (chipGroupFormItem == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvFormItemError;
            TextView tvFormItemError = ViewBindings.findChildViewById(rootView, id);
            if (tvFormItemError == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvFormItemTitle;
            TextView tvFormItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFormItemTitle == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new FormItemChipComponentBinding((ConstraintLayout) rootView,
                    barrierFormItemTitle, chipGroupFormItem, tvFormItemError, tvFormItemTitle);
        }
        // Reached only by a break: getResourceName turns the numeric id into a readable resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
