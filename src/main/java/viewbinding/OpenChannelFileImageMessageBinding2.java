/*
 * Binds the open channel file image message layout. inflate builds the view tree, and bind
 * resolves nine required descendants by id, in a fixed order, into final fields before wrapping
 * them with the ConstraintLayout root. That order decides which id is reported when several are
 * absent, because only the first missing one reaches the exception. The fields hold the views
 * found at bind time and are read directly by callers.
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

/**
 * Instances come only from bind, since the constructor is private; every field is assigned once
 * there and is non-null.
 */
public final class OpenChannelFileImageMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final MyMessageStatusView ivStatus;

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

  private OpenChannelFileImageMessageBinding2(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentPanel, @NonNull Guideline guideline,
      @NonNull ImageView ivProfileView, @NonNull MyMessageStatusView ivStatus,
      @NonNull RoundCornerView ivThumbnail, @NonNull ImageView ivThumbnailIcon,
      @NonNull ImageView ivThumbnailOverlay, @NonNull TextView tvNickname,
      @NonNull TextView tvSentAt) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static OpenChannelFileImageMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root rather than parent; parent only
    // supplies layout parameters, and the optional addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sb_view_open_channel_file_image_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileImageMessageBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each null lookup breaks past the constructor call, so falling out of this block always means
    // a view is missing; for example, if contentPanel and guideline are found but ivProfileView is
    // not, id holds R.id.ivProfileView and the remaining six lookups never run.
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

      // The root cast runs only after all nine lookups succeed, and it throws ClassCastException,
      // not the missing-view error, if the root is not a ConstraintLayout.
      return new OpenChannelFileImageMessageBinding2((ConstraintLayout) rootView, contentPanel,
          guideline, ivProfileView, ivStatus, ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay,
          tvNickname, tvSentAt);
    }
    // getResourceName turns the numeric id into package:type/entry form, so in the example above
    // the message ends in ":id/ivProfileView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
