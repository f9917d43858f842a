package app.subtitle;

import com.google.common.collect.ImmutableList;

import text.Cue;

import java.util.List;

/** List of cues with additional timing information. */
public class CuesWithTiming {
  /** The time when the cues should be shown, in microseconds, or -9223372036854775807 if unknown. */
  public final long startTimeUs;

  /** The duration time for these cues. */
  public final long durationUs;

  /** The end time for these cues, in microseconds, or -9223372036854775807 if unknown. */
  public final long endTimeUs;

  /** The cues. */
  public final ImmutableList<Cue> cues;

  /**
   * @param cues The cues.
   * @param startTimeUs The time when these cues are shown, in microseconds.
   * @param durationUs The durationUs for these cues, in microseconds.
   */
  public CuesWithTiming(
      List<Cue> cues, long startTimeUs, long durationUs) {
    // Copies the list, so later changes to the caller's list do not reach this object.
    this.cues = ImmutableList.copyOf(cues);
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;

    // Unknown stays unknown. For example, a start of 1000000 with a duration of 500000 gives an
    // end of 1500000.
    if (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) {
      this.endTimeUs = -9223372036854775807L;
    } else {
      this.endTimeUs = startTimeUs + durationUs;
    }
  }
}
