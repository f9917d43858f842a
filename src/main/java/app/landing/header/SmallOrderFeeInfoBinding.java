/*
 * Inflates or wraps the fragment_small_order_fee_info layout: a FrameLayout root that holds one
 * ComposeView. inflate builds the tree, optionally adds it to parent and calls bind. bind casts
 * the root and requires the ComposeView child, throwing with its resource name if it is absent.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

public final class SmallOrderFeeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ComposeView smallOrderFeeInfo;

  private SmallOrderFeeInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ComposeView smallOrderFeeInfo) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.smallOrderFeeInfo = smallOrderFeeInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallOrderFeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it. With
    // false, parent may be null and only affects how the root's layout params are resolved.
    View root = inflater.inflate(LayoutResources.fragment_small_order_fee_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallOrderFeeInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    FrameLayout frameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      // This is the only lookup, so any missing-view failure names smallOrderFeeInfo.
      id = ViewIds.smallOrderFeeInfo;
      ComposeView smallOrderFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (smallOrderFeeInfo == null) {
        break missingId;
      }

      // frameLayout and rootView are the same root instance, cast twice.
      return new SmallOrderFeeInfoBinding((FrameLayout) rootView, frameLayout, smallOrderFeeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
