/*
 * Connects a LinearLayout-rooted channel settings header to typed fields: a cover image view, two
 * divider views, and text views for the channel name and an information title and content. inflate
 * creates the hierarchy from the layout resource and passes it to bind. bind resolves six children
 * by id in a fixed order and returns a binding only when all are present. The first missing id
 * aborts the lookup and is reported by its resource name in a NullPointerException.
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

public final class OpenChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChannelCoverView ccvChannelImage;

  /**
   * Both divider fields are typed as plain View, so either one accepts whatever view the layout
   * gives that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvInformationContent;

  @NonNull
  public final TextView tvInformationTitle;

  private OpenChannelSettingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelCoverView ccvChannelImage, @NonNull View divider,
      @NonNull View divider1, @NonNull TextView tvChannelName,
      @NonNull TextView tvInformationContent, @NonNull TextView tvInformationTitle) {
    this.rootView = rootView;
    this.ccvChannelImage = ccvChannelImage;
    this.divider = divider;
    this.divider1 = divider1;
    this.tvChannelName = tvChannelName;
    this.tvInformationContent = tvInformationContent;
    this.tvInformationTitle = tvInformationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching.
    // The optional attach follows and requires a non-null parent.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_open_channel_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it names the first absent child. For
    // example, if divider1 is missing, ccvChannelImage and divider are found, id holds divider1's
    // id, and the three text views are never looked up.
    missingId: {
      id = com.sendbird.uikit.R.id.ccvChannelImage;
      ChannelCoverView ccvChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (ccvChannelImage == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvInformationContent;
      TextView tvInformationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationContent == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvInformationTitle;
      TextView tvInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationTitle == null) {
        break missingId;
      }

      // divider and divider1 are both Views, and the three text views share a type, so this
      // positional argument order must match the constructor exactly.
      return new OpenChannelSettingsInfoBinding((LinearLayout) rootView, ccvChannelImage, divider,
          divider1, tvChannelName, tvInformationContent, tvInformationTitle);
    }
    // This is reached only through a break, and it turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
