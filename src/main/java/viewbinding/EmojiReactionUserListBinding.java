/*
 * Connects the inflated hierarchy of a LinearLayout-rooted screen to typed fields for a tab strip,
 * the frame that holds it and a ViewPager2. inflate builds the hierarchy from the layout resource
 * and passes it to bind. bind looks up each required child by id and then either returns a binding
 * that holds all three or throws with the name of the first id it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class EmojiReactionUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutPanel;

  @NonNull
  public final ViewPager2 vpEmojiReactionUserList;

  private EmojiReactionUserListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutPanel,
      @NonNull ViewPager2 vpEmojiReactionUserList) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutPanel = tabLayoutPanel;
    this.vpEmojiReactionUserList = vpEmojiReactionUserList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters for the root.
    // Attaching happens in the next step, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_emoji_reaction_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the first missing child. The
    // order is tabLayout, then tabLayoutPanel, then vpEmojiReactionUserList. If tabLayout is
    // absent, the later ids are never checked.
    missingId: {
      id = com.sendbird.uikit.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tabLayoutPanel;
      FrameLayout tabLayoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.vpEmojiReactionUserList;
      ViewPager2 vpEmojiReactionUserList = ViewBindings.findChildViewById(rootView, id);
      if (vpEmojiReactionUserList == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root throws ClassCastException
      // instead of the missing-id error.
      return new EmojiReactionUserListBinding((LinearLayout) rootView, tabLayout, tabLayoutPanel,
          vpEmojiReactionUserList);
    }
    // This is reached only through a break, and it puts the resource name of the failing id into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
