/*
 * Binds the open channel list item layout, whose ConstraintLayout root holds cover icon and image,
 * divider, frozen and participants icons, and title and participants text. Either inflate overload
 * builds the tree and passes the root to bind. bind resolves seven children by id in a fixed order
 * and reuses the root itself as container. A missing child ends bind with a NullPointerException
 * naming the first id not found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

// ViewBinding for the open channel list item layout.
// Holds references to the channel cover image, title, participants info, and frozen status.
public final class OpenChannelListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCoverIcon;

    @NonNull
    public final ImageView ivCoverImage;

    @NonNull
    public final ImageView ivDivider;

    @NonNull
    public final ImageView ivFrozenIcon;

    @NonNull
    public final ImageView ivParticipantsIcon;

    /**
     * Set to the root view in bind, so it is the same object getRoot returns, not a separate
     * child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvParticipants;

    @NonNull
    public final TextView tvTitle;

    private OpenChannelListItemBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView ivCoverIcon,
                                       @NonNull ImageView ivCoverImage,
                                       @NonNull ImageView ivDivider,
                                       @NonNull ImageView ivFrozenIcon,
                                       @NonNull ImageView ivParticipantsIcon,
                                       @NonNull ConstraintLayout container,
                                       @NonNull TextView tvParticipants,
                                       @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCoverIcon = ivCoverIcon;
        this.ivCoverImage = ivCoverImage;
        this.ivDivider = ivDivider;
        this.ivFrozenIcon = ivFrozenIcon;
        this.ivParticipantsIcon = ivParticipantsIcon;
        this.container = container;
        this.tvParticipants = tvParticipants;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the layout root's own layout attributes get no
     * parent to build parameters from.
     */
    public static OpenChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static OpenChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflated detached; addView below does the attaching and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.sb_view_open_channel_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenChannelListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and left unchanged on a break. With ivFrozenIcon absent,
        // the error names ivFrozenIcon and the three later lookups are skipped.
        missingId: {
            id = R.id.ivCoverIcon;
            ImageView ivCoverIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverIcon == null) {
                break missingId;
            }

            id = R.id.ivCoverImage;
            ImageView ivCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverImage == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }

            id = R.id.ivFrozenIcon;
            ImageView ivFrozenIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFrozenIcon == null) {
                break missingId;
            }

            id = R.id.ivParticipantsIcon;
            ImageView ivParticipantsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivParticipantsIcon == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before tvParticipants and tvTitle are checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvParticipants;
            TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
            if (tvParticipants == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All seven lookups succeeded; the root is passed once as rootView and again through
            // container.
            return new OpenChannelListItemBinding((ConstraintLayout) rootView, ivCoverIcon,
                    ivCoverImage, ivDivider, ivFrozenIcon, ivParticipantsIcon, container,
                    tvParticipants, tvTitle);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
