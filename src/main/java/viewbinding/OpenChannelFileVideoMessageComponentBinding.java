/*
 * Binds the open channel video message component, whose ConstraintLayout root holds a content
 * panel, a guideline, a profile image, a status view, a rounded thumbnail with icon and overlay
 * images, and nickname and sent-at text. inflate creates the tree and passes the root to bind,
 * which looks up nine children by id in a fixed order. The binding is built only when all nine are
 * found. Otherwise bind throws a NullPointerException naming the first id that was missing.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

// ViewBinding for the open channel file video message component layout.
// Holds references to the message thumbnail, profile, sender info, and status views.
public final class OpenChannelFileVideoMessageComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A child ConstraintLayout found by id contentPanel, so it is a different object from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentPanel;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivProfileView;

    /**
     * The view with id ivStatus must be a MyMessageStatusView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final MyMessageStatusView ivStatus;

    /**
     * Likewise, the view with id ivThumbnail must be a RoundCornerView rather than a plain
     * ImageView.
     */
    @NonNull
    public final RoundCornerView ivThumbnail;

    @NonNull
    public final ImageView ivThumbnailIcon;

    @NonNull
    public final ImageView ivThumbnailOverlay;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSentAt;

    private OpenChannelFileVideoMessageComponentBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull ConstraintLayout contentPanel,
                                                        @NonNull Guideline guideline,
                                                        @NonNull ImageView ivProfileView,
                                                        @NonNull MyMessageStatusView ivStatus,
                                                        @NonNull RoundCornerView ivThumbnail,
                                                        @NonNull ImageView ivThumbnailIcon,
                                                        @NonNull ImageView ivThumbnailOverlay,
                                                        @NonNull TextView tvNickname,
                                                        @NonNull TextView tvSentAt) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.guideline = guideline;
        this.ivProfileView = ivProfileView;
        this.ivStatus = ivStatus;
        this.ivThumbnail = ivThumbnail;
        this.ivThumbnailIcon = ivThumbnailIcon;
        this.ivThumbnailOverlay = ivThumbnailOverlay;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OpenChannelFileVideoMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent,
                                                                      boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters.
        // attachToParent true requires a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.sb_view_open_channel_file_video_message_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenChannelFileVideoMessageComponentBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so a break leaves id on the failing view. With
        // contentPanel and guideline present but ivProfileView absent, the error names
        // ivProfileView and the six later lookups are skipped.
        missingId: {
            id = R.id.contentPanel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivProfileView;
            ImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            // Generic lookup: the result is cast to the variable's type on assignment, so a view
            // of another class throws ClassCastException instead of being treated as missing.
            MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ivThumbnailIcon;
            ImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnailIcon == null) {
                break missingId;
            }

            id = R.id.ivThumbnailOverlay;
            ImageView ivThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnailOverlay == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all nine lookups succeed.
            return new OpenChannelFileVideoMessageComponentBinding((ConstraintLayout) rootView, contentPanel,
                    guideline, ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay,
                    tvNickname, tvSentAt);
        }
        // Reached only by a break; getResourceName gives the package:type/entry name of the id
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
