/*
 * Holds an image view and three text views of the sb_view_open_channel_ogtag layout under a
 * ConstraintLayout root. inflate builds the view and passes it to bind, which resolves ivOgImage,
 * tvOgDescription, tvOgTitle and tvOgUrl in that order and either returns a binding with all four
 * set or throws naming the first one that is missing.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OpenChannelOgTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerView ivOgImage;

  @NonNull
  public final TextView tvOgDescription;

  @NonNull
  public final TextView tvOgTitle;

  @NonNull
  public final TextView tvOgUrl;

  private OpenChannelOgTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerView ivOgImage, @NonNull TextView tvOgDescription,
      @NonNull TextView tvOgTitle, @NonNull TextView tvOgUrl) {
    this.rootView = rootView;
    this.ivOgImage = ivOgImage;
    this.tvOgDescription = tvOgDescription;
    this.tvOgTitle = tvOgTitle;
    this.tvOgUrl = tvOgUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelOgTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false only borrows its layout params; the addView below
    // does the attach and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.sb_view_open_channel_ogtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelOgTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // id is overwritten before each lookup, so after a break it still holds the failing id; if
    // tvOgTitle is missing, the check for tvOgUrl never runs and the message names tvOgTitle.
    missingId: {
      id = R.id.ivOgImage;
      RoundCornerView ivOgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOgImage == null) {
        break missingId;
      }

      id = R.id.tvOgDescription;
      TextView tvOgDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOgDescription == null) {
        break missingId;
      }

      id = R.id.tvOgTitle;
      TextView tvOgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOgTitle == null) {
        break missingId;
      }

      id = R.id.tvOgUrl;
      TextView tvOgUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvOgUrl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new OpenChannelOgTagBinding((ConstraintLayout) rootView, ivOgImage, tvOgDescription,
          tvOgTitle, tvOgUrl);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
