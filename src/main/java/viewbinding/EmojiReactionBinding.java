/*
 * Binds the emoji reaction layout, whose root view is an EmojiReactionView exposed both through
 * getRoot() and as reactionView. inflate creates the view, optionally attaches it to parent, then
 * hands it to bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionView;

import androidx.viewbinding.ViewBinding;

public final class EmojiReactionBinding implements ViewBinding {
    public final EmojiReactionView reactionView;
    private final EmojiReactionView root;

    @Override // binding.ViewBinding
    public EmojiReactionView getRoot() {
        return this.root;
    }

    private EmojiReactionBinding(EmojiReactionView rootView, EmojiReactionView emojiReactionView) {
        this.root = rootView;
        this.reactionView = emojiReactionView;
    }

    public static EmojiReactionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sb_view_emoji_reaction, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, otherwise addView throws before
            // any binding is made.
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiReactionBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields receive this one cast object, so reactionView and getRoot() always return
        // the same instance.
        EmojiReactionView reactionView = (EmojiReactionView) rootView;
        return new EmojiReactionBinding(reactionView, reactionView);
    }
}
