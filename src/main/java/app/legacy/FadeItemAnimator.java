package app.legacy;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator that hides the old holder and shows the new one when an item changes.
 */
public class FadeItemAnimator extends DefaultItemAnimator {

    /**
     * The old holder is hidden and the new one shown at once, right after the default change
     * animation is set up.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
        oldHolder.itemView.setAlpha(0f);
        newHolder.itemView.setAlpha(1f);
        // Always reports that an animation is pending, so RecyclerView will call
        // runPendingAnimations.
        return true;
    }

}
