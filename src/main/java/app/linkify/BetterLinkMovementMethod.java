/*
 * Turns taps on clickable spans in a TextView into link clicks and highlights the pressed link
 * while the finger is down. onTouchEvent finds the span under each touch with findClickableSpan
 * and remembers the span hit on ACTION_DOWN in pressedSpan. On ACTION_UP it calls dispatchClick
 * only when the release lands on that same span. dispatchClick first offers the span's text or URL
 * to an optional OnLinkClickListener and otherwise falls back to the span's own onClick. Highlight
 * state lives both in the instance and in a view tag, so highlightSpan and removeHighlight must
 * stay paired; clearState does this at the end of each gesture.
 */
package app.linkify;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

public class BetterLinkMovementMethod extends LinkMovementMethod {
    /**
     * Instance that setOnLinkClickListener refuses to attach a listener to.
     */
    private static BetterLinkMovementMethod defaultInstance;
    /**
     * Scratch rectangle that each findClickableSpan call overwrites with the bounds of the touched
     * line; every view using this instance shares it.
     */
    private final RectF lineBounds = new RectF();
    private PendingClickRunnable pendingClick;
    private OnLinkClickListener clickListener;
    /**
     * Span under the finger at ACTION_DOWN, or null; a click fires only if ACTION_UP finds this
     * same span.
     */
    private ClickableSpan pressedSpan;
    /**
     * True while a BackgroundColorSpan added by highlightSpan is in place; it stops a second one
     * being added or the removal running twice.
     */
    private boolean highlighting;
    /**
     * Hash of the last view this instance saw in onTouchEvent, so the auto-link reset runs once
     * each time the view changes.
     */
    private int lastViewHash;
    /**
     * When true, ACTION_UP dispatches no click and ACTION_MOVE leaves the highlight alone;
     * clearState sets it back to false.
     */
    private boolean handled;

    protected BetterLinkMovementMethod() {
    }

    protected static final class PendingClickRunnable implements Runnable {
        @Override
        public void run() {

        }
    }

    /**
     * The movement method is set before Linkify runs, and Linkify installs its own only when the
     * view has no LinkMovementMethod, so this instance stays in place.
     */
    private static void setupView(int mask, BetterLinkMovementMethod movementMethod, TextView view) {
        view.setMovementMethod(movementMethod);
        // A mask of -2 keeps the view's existing links without running Linkify
        if (mask != -2) {
            Linkify.addLinks(view, mask);
        }
    }

    /**
     * Ends a gesture by dropping the pressed span, removing any highlight and calling onLinkReset;
     * it runs on ACTION_UP and ACTION_CANCEL.
     */
    private void clearState(TextView widget) {
        handled = false;
        pressedSpan = null;
        removeHighlight(widget);
        onLinkReset(widget);
    }

    /**
     * Creates one new instance and installs it on every given view with the same mask; with no
     * views it returns the unattached instance, which can still take a click listener.
     */
    public static BetterLinkMovementMethod linkify2(int mask, TextView... views) {
        BetterLinkMovementMethod movementMethod = getInstance2();
        for (TextView view : views) {
            setupView(mask, movementMethod, view);
        }
        return movementMethod;
    }

    /**
     * Returns a fresh instance on each call, never a shared one.
     */
    public static BetterLinkMovementMethod getInstance2() {
        return new BetterLinkMovementMethod();
    }

    /**
     * Example: if the listener returns true, the span's onClick is skipped; with no listener, or a
     * false return, the span handles the click itself.
     */
    protected void dispatchClick(TextView widget, ClickableSpan clickableSpan) {
        // ClickedSpan.of casts the widget's current text to Spanned, so the text must be spanned
        // when a click is dispatched.
        ClickedSpan clickedSpan = ClickedSpan.of(widget, clickableSpan);
        final boolean overridden = clickListener != null && clickListener.onLinkClick(widget, clickedSpan.getText());
        if (!overridden) {
            clickedSpan.getSpan().onClick(widget);
        }
    }

    /**
     * Maps a touch point to a character offset and returns the first ClickableSpan covering it, or
     * null.
     */
    protected ClickableSpan findClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Layout coordinates start inside the padding and move with scrolling; a touch at x=50
        // with 16 px of total left padding and scrollX 10 becomes 50-16+10=44.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        final Layout layout = widget.getLayout();
        // A y above or below the text clamps to the first or last line, so the bounds check below
        // is what rejects such touches.
        final int line = layout.getLineForVertical(y);

        final int offset = layout.getOffsetForHorizontal(line, x);

        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = lineBounds.left + layout.getLineWidth(line);
        lineBounds.bottom = layout.getLineBottom(line);

        // Only touches inside the text of the line count, not the empty space after it
        if (lineBounds.contains(x, y)) {
            // A zero-length query returns the spans whose range includes the offset; the class
            // argument already limits them to ClickableSpan, so the instanceof check only narrows
            // the cast.
            final Object[] objects = buffer.getSpans(offset, offset, ClickableSpan.class);
            for (Object object : objects) {
                if (object instanceof ClickableSpan) {
                    return (ClickableSpan) object;
                }
            }
        }

        return null;
    }

    /**
     * Covers the span's range with a background in the widget's highlight color and selects that
     * range; while a highlight is shown it does nothing, so moving onto another span keeps the
     * first one highlighted.
     */
    protected void highlightSpan(TextView widget, ClickableSpan span, Spannable buffer) {
        if (highlighting) {
            return;
        }
        highlighting = true;

        final int start = buffer.getSpanStart(span);
        final int end = buffer.getSpanEnd(span);

        final BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(widget.getHighlightColor());
        buffer.setSpan(backgroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The tag keeps this exact span object so removeHighlight can remove it later, since the
        // buffer alone does not show which BackgroundColorSpan was added here.
        widget.setTag(com.renvalio.app.R.id.bettermovementmethod_highlight_background_span, backgroundSpan);
        Selection.setSelection(buffer, start, end);
    }

    /**
     * Subclass hook called when a gesture ends and when a move leaves the pressed span; it is
     * empty here.
     */
    protected void onLinkReset(TextView widget) {
    }

    /**
     * Undoes highlightSpan with the span kept in the view tag; it casts the widget's text to
     * Spannable, so that text must still be spannable.
     */
    protected void removeHighlight(TextView widget) {
        if (!highlighting) {
            return;
        }
        highlighting = false;

        final Spannable buffer = (Spannable) widget.getText();
        final BackgroundColorSpan highlightSpan = (BackgroundColorSpan) widget.getTag(com.renvalio.app.R.id.bettermovementmethod_highlight_background_span);
        buffer.removeSpan(highlightSpan);
        Selection.removeSelection(buffer);
    }

    /**
     * Stores the listener that dispatchClick consults and returns this instance for chaining; it
     * throws UnsupportedOperationException on the instance held in defaultInstance.
     */
    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener clickListener) {
        if (this == defaultInstance) {
            throw new UnsupportedOperationException(
                    "Setting a click listener on the instance returned by getInstance() is not supported " +
                            "to avoid memory leaks. Please use newInstance() or any of the linkify() methods instead."
            );
        }

        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Auto-linking is switched off the first time a view is seen, so it does not replace the spans handled here
        if (lastViewHash != widget.hashCode()) {
            lastViewHash = widget.hashCode();
            widget.setAutoLinkMask(0);
        }

        // The span is looked up for every action, so UP and MOVE can compare the current span with
        // the one pressed on DOWN.
        final ClickableSpan span = findClickableSpan(widget, buffer, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = span;
        }

        // The return value for UP, DOWN and MOVE: the event is consumed only when the gesture
        // began on a link, and other touches pass through to the view.
        final boolean pressedDown = pressedSpan != null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A press that slides off the link and is released elsewhere, or on a different
                // link, produces no click.
                if (!handled && pressedDown && span == pressedSpan) {
                    dispatchClick(widget, span);
                }
                clearState(widget);
                return pressedDown;
            // A cancelled gesture never clicks and reports the event as not handled.
            case MotionEvent.ACTION_CANCEL:
                clearState(widget);
                return false;
            case MotionEvent.ACTION_DOWN:
                if (span != null) {
                    highlightSpan(widget, span, buffer);
                }
                return pressedDown;
            case MotionEvent.ACTION_MOVE:
                // The reset fires on every move event made while off the pressed span, not only on
                // first leaving it.
                if (span != pressedSpan) {
                    onLinkReset(widget);
                }

                if (!handled) {
                    if (span != null) {
                        highlightSpan(widget, span, buffer);
                        return pressedDown;
                    } else {
                        removeHighlight(widget);
                    }
                }
                return pressedDown;
        }

        // Any other action, such as a second pointer going down, is left unhandled.
        return false;
    }

    /**
     * Return true to consume the click and skip the span's own onClick.
     */
    public interface OnLinkClickListener {
        boolean onLinkClick(TextView textView, String clickedText);
    }

    /**
     * Pairs a clicked span with the text passed to the listener.
     */
    protected static class ClickedSpan {
        private ClickableSpan span;
        private String text;

        protected ClickedSpan(ClickableSpan span, String text) {
            this.span = span;
            this.text = text;
        }

        /**
         * A URLSpan yields its URL; any other span yields the characters it covers, so a
         * ClickableSpan over "Call us" yields "Call us".
         */
        protected static ClickedSpan of(TextView textView, ClickableSpan span) {
            final Spanned spanned = (Spanned) textView.getText();
            final String text;

            if (span instanceof URLSpan) {
                text = ((URLSpan) span).getURL();
            } else {
                final int start = spanned.getSpanStart(span);
                final int end = spanned.getSpanEnd(span);

                text = spanned.subSequence(start, end).toString();
            }
            return new ClickedSpan(span, text);
        }

        protected ClickableSpan getSpan() {
            return span;
        }

        protected String getText() {
            return text;
        }
    }
}
