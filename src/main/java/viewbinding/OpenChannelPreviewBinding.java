/*
 * Binds the sb_view_open_channel_preview layout, whose root is an OpenChannelPreview returned by
 * getRoot and also exposed as preview. inflate creates the view, attaches it when asked, and hands
 * it to bind, which rejects null and casts without looking up any children.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.OpenChannelPreview;

public final class OpenChannelPreviewBinding implements ViewBinding {
  @NonNull
  private final OpenChannelPreview rootView;

  @NonNull
  public final OpenChannelPreview preview;

  private OpenChannelPreviewBinding(@NonNull OpenChannelPreview rootView,
      @NonNull OpenChannelPreview preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public OpenChannelPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it directly;
    // parent is passed here only for its layout params.
    View root = inflater.inflate(R.layout.sb_view_open_channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelPreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OpenChannelPreview preview = (OpenChannelPreview) rootView;
    return new OpenChannelPreviewBinding((OpenChannelPreview) rootView, preview);
  }
}
