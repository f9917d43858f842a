package app.subtitle;

import text.Cue;

import java.util.List;

/**
 * Timing wrapper for Cues.
 */
public interface CueTimeline {

  /**
   * Returns the time in microseconds of the event time with index {@code index}.
   *
   * @param index Index of the event time to return.
   * @return Time of the event in microseconds.
   */
  long getEventTimeUs(int index);

  /** Returns the number of event times represented by the set. */
  int getEventTimeCount();

  /**
   * Returns the index of the next event time after the specified time.
   *
   * <p>Returns -1 if there is no next event time.
   *
   * @param timeUs The time in microseconds.
   */
  int getNextEventTimeIndex(long timeUs);

  /**
   * Returns the {@link Cue}s that are active at the given time.
   */
  List<Cue> getCues(long timeUs);
}
