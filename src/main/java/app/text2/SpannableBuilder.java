/*
 * Collects text segments, each with optional span objects, in call order and turns them into one
 * SpannableString in which each span covers only its own segment. build leaves the segment list
 * intact, so segments appended later are added to the next build.
 */
package app.text2;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;

/**
 * Allows creating a Spannable which can contain spans for specific substrings of the text.
 */
public class SpannableBuilder {


  private ArrayList<Segment> segments = new ArrayList<Segment>();

  private StringBuilder buildPlainText() {
    StringBuilder plainText = new StringBuilder();
    for (Segment segment : segments) {
      plainText.append(segment.text);
    }
    return plainText;
  }

  public SpannableBuilder append(String plainText) {
    // Passing null as the varargs leaves spans null, so build sets no span for this segment.
    segments.add(new Segment(plainText, null));
    return this;
  }


  public SpannableBuilder appendSpan(String plainText, Object... spans) {
    segments.add(new Segment(plainText, spans));
    return this;
  }

  public Spannable build() {
    StringBuilder plainText = buildPlainText();
    SpannableString spannable = new SpannableString(plainText);

    // i is where the current segment starts in the joined text. For example, append("Hi ") then
    // appendSpan("Bob", bold) puts bold on offsets 3 to 6 of "Hi Bob".
    int i = 0;
    for (Segment segment : segments) {
      int start = i;
      int end = i + (segment.text != null ? segment.text.length() : 0 );
      end = i + (segment.text != null ? segment.text.length() : 0 );
      if (segment.spans != null) {
        for (Object span : segment.spans) {
          // SPAN_INCLUSIVE_INCLUSIVE makes the span also cover text later inserted at either of
          // its ends.
          spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
      i = end;
    }
    return spannable;
  }

  private static class Segment {
    Segment(String text, Object... spans) {
      this.text = text;
      this.spans = spans;
    }
    String text;
    Object[] spans;
  }



}
