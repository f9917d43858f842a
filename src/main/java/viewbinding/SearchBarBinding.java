/*
 * Binds the search bar layout: a ConstraintLayout root holding an EditText, clear, divider and
 * search icons, a LinearLayout edit box and a search label. inflate creates the tree, with or
 * without a parent, and hands the root to bind. bind resolves six children by id in a fixed order
 * and reuses the root as container. Any missing child makes bind throw a NullPointerException
 * naming the first id not found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

// ViewBinding for the message search bar layout.
// Holds references to the search input field and the icons and text around it.
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etInputText;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivDivider;

    @NonNull
    public final ImageView ivSearchIcon;

    /**
     * Same object as rootView; bind casts the root rather than looking it up.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout searchEditBox;

    @NonNull
    public final TextView tvSearch;

    private SearchBarBinding(@NonNull ConstraintLayout rootView,
                             @NonNull EditText etInputText,
                             @NonNull ImageView ivClear,
                             @NonNull ImageView ivDivider,
                             @NonNull ImageView ivSearchIcon,
                             @NonNull ConstraintLayout container,
                             @NonNull LinearLayout searchEditBox,
                             @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.etInputText = etInputText;
        this.ivClear = ivClear;
        this.ivDivider = ivDivider;
        this.ivSearchIcon = ivSearchIcon;
        this.container = container;
        this.searchEditBox = searchEditBox;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attaching, so the root gets no parent-derived layout parameters.
     */
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false; attachToParent true requires a non-null parent because addView is
        // called on it below.
        View root = inflater.inflate(R.layout.sb_view_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it on the missing view. If
        // etInputText is absent, the error names etInputText and none of the other five lookups
        // run.
        missingId: {
            id = R.id.etInputText;
            EditText etInputText = ViewBindings.findChildViewById(rootView, id);
            if (etInputText == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }

            id = R.id.ivSearchIcon;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, before
            // searchEditBox and tvSearch are looked up.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.searchEditBox;
            // The view with id searchEditBox must be a LinearLayout, or the assignment throws
            // ClassCastException.
            LinearLayout searchEditBox = ViewBindings.findChildViewById(rootView, id);
            if (searchEditBox == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            return new SearchBarBinding((ConstraintLayout) rootView, etInputText, ivClear, ivDivider,
                    ivSearchIcon, container, searchEditBox, tvSearch);
        }
        // Only reached by a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
