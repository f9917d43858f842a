/*
 * Binds the channel settings info layout, a LinearLayout root holding a channel cover view, a
 * divider and a channel name text. inflate builds the tree, attaches it to the parent only when
 * asked, then calls bind. bind looks the three children up in that order and throws, naming the
 * first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class ChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ChannelCoverView channelImageView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView channelNameText;

  private ChannelSettingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelCoverView channelImageView, @NonNull View divider,
      @NonNull TextView channelNameText) {
    this.root = rootView;
    this.channelImageView = channelImageView;
    this.divider = divider;
    this.channelNameText = channelNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists. parent supplies the root's layout params and must be
   * non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_channel_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ChannelSettingsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.ccvChannelImage;
      ChannelCoverView channelImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelImageView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvChannelName;
      TextView channelNameText = ViewBindings.findChildViewById(rootView, id);
      if (channelNameText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires rootView itself to be a
      // LinearLayout.
      return new ChannelSettingsInfoBinding((LinearLayout) rootView, channelImageView, divider,
          channelNameText);
    }
    // Example: if tvChannelName is absent, the break leaves id at R.id.tvChannelName, and that
    // resource's full name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
