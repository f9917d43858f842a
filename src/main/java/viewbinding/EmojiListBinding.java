/*
 * Wraps the emoji list layout, whose root is itself a ThemeableRecyclerView, so one view sits
 * behind both fields. inflate builds the view and hands it to bind, which null-checks and casts
 * it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class EmojiListBinding implements ViewBinding {
    public final ThemeableRecyclerView recyclerView;
    private final ThemeableRecyclerView root;

    @Override // binding.ViewBinding
    public ThemeableRecyclerView getRoot() {
        return this.root;
    }

    private EmojiListBinding(ThemeableRecyclerView rootView, ThemeableRecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    public static EmojiListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent's layout params
        // without adding the view; attaching is done separately below.
        View root = inflater.inflate(R.layout.sb_view_emoji_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is cast directly, so a layout whose root is another view type fails here with a
        // ClassCastException.
        ThemeableRecyclerView recyclerView = (ThemeableRecyclerView) rootView;
        return new EmojiListBinding(recyclerView, recyclerView);
    }
}
