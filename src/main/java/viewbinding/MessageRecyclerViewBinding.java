/*
 * Binds the message list layout: a ConstraintLayout root holding a PagerRecyclerView, banner and
 * typing-indicator text, a tooltip box, and an unread-count tooltip with its own close button.
 * inflate creates the tree and passes the root to bind, which resolves ten children by id in a
 * fixed order. The binding is built only when every one is found. Otherwise bind throws a
 * NullPointerException naming the first missing id, so callers get either a fully populated
 * binding or none.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

/**
 * Only bind constructs it, as the constructor is private; every public field is final and set once
 * there.
 */
public final class MessageRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivScrollFirstIcon;

    @NonNull
    public final ImageView ivUnreadCountTooltipClose;

    @NonNull
    public final PagerRecyclerView rvMessageList;

    @NonNull
    public final TextView tvBanner;

    @NonNull
    public final TextView tvTooltipText;

    @NonNull
    public final TextView tvTypingIndicator;

    @NonNull
    public final TextView tvUnreadCountTooltipText;

    /**
     * Found under vgTooltipBox; it is a separate view from the unread-count tooltip group below.
     */
    @NonNull
    public final FrameLayout vgTooltipBox;

    @NonNull
    public final LinearLayout vgUnreadCountTooltip;

    @NonNull
    public final FrameLayout vgUnreadCountTooltipClose;

    private MessageRecyclerViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView ivScrollFirstIcon,
                                       @NonNull ImageView ivUnreadCountTooltipClose,
                                       @NonNull PagerRecyclerView rvMessageList,
                                       @NonNull TextView tvBanner,
                                       @NonNull TextView tvTooltipText,
                                       @NonNull TextView tvTypingIndicator,
                                       @NonNull TextView tvUnreadCountTooltipText,
                                       @NonNull FrameLayout vgTooltipBox,
                                       @NonNull LinearLayout vgUnreadCountTooltip,
                                       @NonNull FrameLayout vgUnreadCountTooltipClose) {
        this.rootView = rootView;
        this.ivScrollFirstIcon = ivScrollFirstIcon;
        this.ivUnreadCountTooltipClose = ivUnreadCountTooltipClose;
        this.rvMessageList = rvMessageList;
        this.tvBanner = tvBanner;
        this.tvTooltipText = tvTooltipText;
        this.tvTypingIndicator = tvTypingIndicator;
        this.tvUnreadCountTooltipText = tvUnreadCountTooltipText;
        this.vgTooltipBox = vgTooltipBox;
        this.vgUnreadCountTooltip = vgUnreadCountTooltip;
        this.vgUnreadCountTooltipClose = vgUnreadCountTooltipClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated without attaching, so the parent supplies only layout parameters. When
        // attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.sb_view_message_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageRecyclerViewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, and a break leaves it on the view that returned
        // null. For example, with rvMessageList absent the message names rvMessageList and the
        // seven later lookups are skipped.
        missingId: {
            id = R.id.ivScrollFirstIcon;
            ImageView ivScrollFirstIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivScrollFirstIcon == null) {
                break missingId;
            }

            id = R.id.ivUnreadCountTooltipClose;
            // ivUnreadCountTooltipClose and vgUnreadCountTooltipClose are separate views with
            // separate ids, and both must be present.
            ImageView ivUnreadCountTooltipClose = ViewBindings.findChildViewById(rootView, id);
            if (ivUnreadCountTooltipClose == null) {
                break missingId;
            }

            id = R.id.rvMessageList;
            // The generic lookup is cast to the variable's type on assignment, so a view under
            // rvMessageList that is not a PagerRecyclerView throws ClassCastException instead of
            // being treated as missing.
            PagerRecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
            if (rvMessageList == null) {
                break missingId;
            }

            id = R.id.tvBanner;
            TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvBanner == null) {
                break missingId;
            }

            id = R.id.tvTooltipText;
            TextView tvTooltipText = ViewBindings.findChildViewById(rootView, id);
            if (tvTooltipText == null) {
                break missingId;
            }

            id = R.id.tvTypingIndicator;
            TextView tvTypingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvTypingIndicator == null) {
                break missingId;
            }

            id = R.id.tvUnreadCountTooltipText;
            TextView tvUnreadCountTooltipText = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCountTooltipText == null) {
                break missingId;
            }

            id = R.id.vgTooltipBox;
            FrameLayout vgTooltipBox = ViewBindings.findChildViewById(rootView, id);
            if (vgTooltipBox == null) {
                break missingId;
            }

            id = R.id.vgUnreadCountTooltip;
            LinearLayout vgUnreadCountTooltip = ViewBindings.findChildViewById(rootView, id);
            if (vgUnreadCountTooltip == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all ten children were found.
            id = R.id.vgUnreadCountTooltipClose;
            FrameLayout vgUnreadCountTooltipClose = ViewBindings.findChildViewById(rootView, id);
            if (vgUnreadCountTooltipClose == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new MessageRecyclerViewBinding((ConstraintLayout) rootView, ivScrollFirstIcon,
                    ivUnreadCountTooltipClose, rvMessageList, tvBanner, tvTooltipText,
                    tvTypingIndicator, tvUnreadCountTooltipText, vgTooltipBox, vgUnreadCountTooltip,
                    vgUnreadCountTooltipClose);
        }
        // getResourceName converts the failing numeric id into its package:type/entry form for the
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
