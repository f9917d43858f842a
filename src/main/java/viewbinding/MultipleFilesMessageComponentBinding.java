/*
 * Binds the multiple-files message layout, a ConstraintLayout root with one RecyclerView. inflate
 * builds the views and passes the root to bind, which needs only that one lookup and reuses the
 * root as container.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class MultipleFilesMessageComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from the id multiple_files_message_recycler_view, whose name differs from this field.
     */
    @NonNull
    public final RecyclerView filesRecyclerView;

    /**
     * The same object as rootView; bind does not look it up by id.
     */
    @NonNull
    public final ConstraintLayout container;

    private MultipleFilesMessageComponentBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull RecyclerView filesRecyclerView,
                                                 @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.filesRecyclerView = filesRecyclerView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MultipleFilesMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot is false and attaching is done with addView, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.sb_view_multiple_files_message_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MultipleFilesMessageComponentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only id-based lookup; if it returns null, id still names it and the block is
            // left for the error below.
            id = R.id.multiple_files_message_recycler_view;
            RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (filesRecyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new MultipleFilesMessageComponentBinding((ConstraintLayout) rootView,
                    filesRecyclerView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
