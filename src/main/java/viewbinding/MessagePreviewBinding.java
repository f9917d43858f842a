/*
 * Binds the message preview layout, whose ConstraintLayout root holds barriers, guidelines, icon,
 * profile and divider images, and three text views. Either inflate overload builds the tree and
 * passes the root to bind. bind looks up ten children by id in a fixed order and returns a binding
 * holding them, or throws a NullPointerException naming the first id missing. The container field
 * is the root itself, so rootView and container are the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

// ViewBinding for the message preview layout.
// Holds references to all views in the preview widget.
public final class MessagePreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with id brBottom, not from an id matching this field's name.
     */
    @NonNull
    public final Barrier barrierBottom;

    /**
     * Filled from the view with id brMiddle.
     */
    @NonNull
    public final Barrier barrierMiddle;

    @NonNull
    public final ImageView ivDivider;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final Guideline leftGL;

    @NonNull
    public final Guideline rightGL;

    /**
     * Not looked up by id: bind sets it to the root view, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSentAt;

    @NonNull
    public final TextView tvUserName;

    private MessagePreviewBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull Barrier barrierBottom,
                                  @NonNull Barrier barrierMiddle,
                                  @NonNull ImageView ivDivider,
                                  @NonNull ImageView ivIcon,
                                  @NonNull ImageView ivProfile,
                                  @NonNull Guideline leftGL,
                                  @NonNull Guideline rightGL,
                                  @NonNull ConstraintLayout container,
                                  @NonNull TextView tvMessage,
                                  @NonNull TextView tvSentAt,
                                  @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.barrierBottom = barrierBottom;
        this.barrierMiddle = barrierMiddle;
        this.ivDivider = ivDivider;
        this.ivIcon = ivIcon;
        this.ivProfile = ivProfile;
        this.leftGL = leftGL;
        this.rightGL = rightGL;
        this.container = container;
        this.tvMessage = tvMessage;
        this.tvSentAt = tvSentAt;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout parameters from a parent and is
     * not attached anywhere.
     */
    public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here. Attaching happens through addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.sb_view_message_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessagePreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out leaves id on the missing view. If
        // brBottom is present but brMiddle is not, the error names brMiddle and the remaining
        // lookups never run.
        missingId: {
            id = R.id.brBottom;
            Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
            if (brBottom == null) {
                break missingId;
            }

            id = R.id.brMiddle;
            Barrier brMiddle = ViewBindings.findChildViewById(rootView, id);
            if (brMiddle == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.leftGL;
            Guideline leftGL = ViewBindings.findChildViewById(rootView, id);
            if (leftGL == null) {
                break missingId;
            }

            id = R.id.rightGL;
            Guideline rightGL = ViewBindings.findChildViewById(rootView, id);
            if (rightGL == null) {
                break missingId;
            }

            // Cast before the text views are looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException here rather than reaching the missing-id message.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root reaches the constructor twice: once as rootView and once as container.
            return new MessagePreviewBinding((ConstraintLayout) rootView, brBottom, brMiddle,
                    ivDivider, ivIcon, ivProfile, leftGL, rightGL, container, tvMessage, tvSentAt,
                    tvUserName);
        }
        // Reached only through a break, with id set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
