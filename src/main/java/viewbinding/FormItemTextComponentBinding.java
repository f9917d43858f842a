/*
 * Binds the text form item layout, a ConstraintLayout whose children include two EditTexts, a done
 * icon, title and error texts, a barrier and two nested ConstraintLayouts named for the answered
 * and unanswered states. inflate builds the tree and hands its root to bind; bind checks the eight
 * children one by one and returns a binding only when all are present. Nothing here sets
 * visibility or text; the binding only exposes the views.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormItemTextComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout answeredLayout;

    public final Barrier barrierFormItemTitle;

    public final EditText etAnswer;

    public final EditText etFormItem;

    public final ImageView iconDone;

    public final TextView tvFormItemError;

    public final TextView tvFormItemTitle;

    public final ConstraintLayout unansweredLayout;

    private FormItemTextComponentBinding(ConstraintLayout rootView,
            ConstraintLayout answeredLayout, Barrier barrierFormItemTitle,
            EditText etAnswer, EditText etFormItem, ImageView iconDone,
            TextView tvFormItemError, TextView tvFormItemTitle,
            ConstraintLayout unansweredLayout) {
        this.rootView = rootView;
        this.answeredLayout = answeredLayout;
        this.barrierFormItemTitle = barrierFormItemTitle;
        this.etAnswer = etAnswer;
        this.etFormItem = etFormItem;
        this.iconDone = iconDone;
        this.tvFormItemError = tvFormItemError;
        this.tvFormItemTitle = tvFormItemTitle;
        this.unansweredLayout = unansweredLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FormItemTextComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so LayoutInflater returns the new root itself; with true it
        // would return parent, and bind would search the wrong tree.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_item_text_component, parent, false);
        // A null parent is only valid while attachToParent is false; otherwise addView is called
        // on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormItemTextComponentBinding bind(View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        missingId: {
            // Lookups run in field order; the first absent view ends the search, so one error
            // reports only one missing id even when several are gone.
            id = com.sendbird.uikit.R.id.answeredLayout;
            ConstraintLayout answeredLayout = ViewBindings.findChildViewById(rootView, id);
            if (answeredLayout == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.barrierFormItemTitle;
            Barrier barrierFormItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (barrierFormItemTitle == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.etAnswer;
            EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
            if (etAnswer == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.etFormItem;
            EditText etFormItem = ViewBindings.findChildViewById(rootView, id);
            if (etFormItem == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.iconDone;
            ImageView iconDone = ViewBindings.findChildViewById(rootView, id);
            if (iconDone == null) {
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

            id = com.sendbird.uikit.R.id.unansweredLayout;
            ConstraintLayout unansweredLayout = ViewBindings.findChildViewById(rootView, id);
            if (unansweredLayout == null) {
                break missingId;
            }

            // Every local here is non-null, since each was checked before this return could be
            // reached.
            return new FormItemTextComponentBinding((ConstraintLayout) rootView, answeredLayout,
                    barrierFormItemTitle, etAnswer, etFormItem, iconDone, tvFormItemError,
                    tvFormItemTitle, unansweredLayout);
        }
        // id still holds the value set just before the failing lookup, because the break skips all
        // later assignments. For example, if etAnswer is absent, the error names etAnswer's id and
        // the later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
