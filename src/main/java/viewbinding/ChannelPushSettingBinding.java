/*
 * Binds the channel push-setting layout, whose root is a ScrollView, to typed fields for its
 * switch, two check boxes, their labels, containers, dividers and texts. The inflate overloads
 * build the view tree, optionally attach it, and hand it to bind. bind looks each required child
 * up by id in a fixed order and either returns a binding holding all of them or throws, naming the
 * first id it could not find. A binding holds only the references taken at bind time and keeps no
 * other state.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelPushSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns the same ScrollView the binding was built from; every
   * public field is a view found below it.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CheckBox mentionsOnlyCheckBox;

  /**
   * Found under the id rootView among the ScrollView's descendants, so it is an inner LinearLayout
   * and not the object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Declared as a SwitchCompat, so the view under scSwitch must be one; another view type fails
   * the implicit cast in bind.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView allOptionText;

  @NonNull
  public final TextView mentionsOnlyOptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout mentionsOnlyContainer;

  @NonNull
  public final LinearLayout allOptionContainer;

  @NonNull
  public final LinearLayout optionContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it actually
   * found. The references are stored as given.
   */
  private ChannelPushSettingBinding(@NonNull ScrollView rootView, @NonNull CheckBox allCheckBox,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull CheckBox mentionsOnlyCheckBox, @NonNull LinearLayout rootContainer,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextView descriptionText,
      @NonNull TextView allOptionText, @NonNull TextView mentionsOnlyOptionText,
      @NonNull TextView titleText, @NonNull LinearLayout mentionsOnlyContainer,
      @NonNull LinearLayout allOptionContainer, @NonNull LinearLayout optionContainer) {
    this.root = rootView;
    this.allCheckBox = allCheckBox;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.mentionsOnlyCheckBox = mentionsOnlyCheckBox;
    this.rootContainer = rootContainer;
    this.notificationSwitch = notificationSwitch;
    this.descriptionText = descriptionText;
    this.allOptionText = allOptionText;
    this.mentionsOnlyOptionText = mentionsOnlyOptionText;
    this.titleText = titleText;
    this.mentionsOnlyContainer = mentionsOnlyContainer;
    this.allOptionContainer = allOptionContainer;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ChannelPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can supply the root's layout params; the
   * inflater never attaches it. Attaching is done here with addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ChannelPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_channel_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root. Children are searched with
   * ViewBindings.findChildViewById, which looks below rootView and not at rootView itself, and the
   * final cast needs a ScrollView.
   */
  @NonNull
  public static ChannelPushSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.all;
      CheckBox allCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Example: if the first three lookups succeed and divider3 is absent, id still holds
      // R.id.divider3 when the break runs. The message names that resource, and the remaining ten
      // lookups are skipped.
      id = com.sendbird.uikit.R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.mentionsOnly;
      CheckBox mentionsOnlyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mentionsOnlyCheckBox == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.rootView;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.scSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvOptionAll;
      TextView allOptionText = ViewBindings.findChildViewById(rootView, id);
      if (allOptionText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvOptionMentionsOnly;
      TextView mentionsOnlyOptionText = ViewBindings.findChildViewById(rootView, id);
      if (mentionsOnlyOptionText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.vgMentionsOnly;
      LinearLayout mentionsOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (mentionsOnlyContainer == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.vgOptionAll;
      LinearLayout allOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (allOptionContainer == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.vgOptionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the ScrollView cast still throws
      // ClassCastException if rootView is another view type.
      return new ChannelPushSettingBinding((ScrollView) rootView, allCheckBox, divider1, divider2,
          divider3, mentionsOnlyCheckBox, rootContainer, notificationSwitch, descriptionText,
          allOptionText, mentionsOnlyOptionText, titleText, mentionsOnlyContainer, allOptionContainer,
          optionContainer);
    }
    // Reached only through a break, so id is the lookup that failed; getResourceName turns it into
    // the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch, and an incomplete layout fails at bind
    // time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
