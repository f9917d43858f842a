/*
 * Wraps an inflated layout whose root is itself a ThemeableRecyclerView, so that one view is both
 * the root and the list field. inflate builds the view from sb_view_emoji_reaction_list and hands
 * it to bind, which only checks for null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

public final class BannerModalBottomSheetContent implements ViewBinding {
  @NonNull
  private final ThemeableRecyclerView rootView;

  @NonNull
  public final ThemeableRecyclerView list;

  private BannerModalBottomSheetContent(@NonNull ThemeableRecyclerView rootView,
      @NonNull ThemeableRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ThemeableRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerModalBottomSheetContent inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it; the attach happens below, so a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sb_view_emoji_reaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerModalBottomSheetContent bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThemeableRecyclerView list = (ThemeableRecyclerView) rootView;
    return new BannerModalBottomSheetContent((ThemeableRecyclerView) rootView, list);
  }
}
