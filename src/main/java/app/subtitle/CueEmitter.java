package app.subtitle;

import text.Cue;

import util.Consumer;

import java.util.List;

/**
 * Emits the cues of a {@link CueTimeline} as {@link CuesWithTiming}.
 */
public class CueEmitter {

  /**
   * Returns the index to start emitting cues in the CueTimeline.
   *
   * <p>Cues should be emitted from the event time at or before {@code timeUs}. If it doesn't exist,
   * the event time after {@code timeUs}. If that doesn't exist, then the event count.
   */
  private static int findStartIndex(CueTimeline cueTimeline, long timeUs) {
    // With an unknown position, everything is emitted from the first event.
    if (timeUs == -9223372036854775807L) {
      return 0;
    }
    int startIndex = cueTimeline.getNextEventTimeIndex(timeUs);
    if (startIndex == -1) {
      startIndex = cueTimeline.getEventTimeCount();
    }
    // An event exactly at timeUs counts as the start, not the event after it.
    if (startIndex > 0 && cueTimeline.getEventTimeUs(startIndex - 1) == timeUs) {
      startIndex--;
    }
    return startIndex;
  }

  /**
   * Called to emit the {@code index}-th event in the provided {@link CueTimeline}.
   */
  private static void emitCueAt(
          CueTimeline cueTimeline, int index, Consumer<CuesWithTiming> consumer) {

    List<Cue> cues = cueTimeline.getCues(cueTimeline.getEventTimeUs(index));
    if (cues.isEmpty()) {
      // No cues at this event.
      return;
    }
    long startTimeUs = cueTimeline.getEventTimeUs(index);
    int nextEventTimeIndex = index + 1;
    // An event with cues must be followed by another event to give its duration. Otherwise this
    // throws.
    if (nextEventTimeIndex == cueTimeline.getEventTimeCount()) {
      throw new IllegalStateException();
    }
    long durationUs =
        cueTimeline.getEventTimeUs(nextEventTimeIndex) - cueTimeline.getEventTimeUs(index);
    // Skips zero-length spans, which come from equal consecutive event times.
    if (durationUs <= 0) {
      return;
    }
    consumer.accept(new CuesWithTiming(cues, startTimeUs, durationUs));
  }

  public static void emitCues(
          CueTimeline cueTimeline,
          SubtitleParser.ScreenContent screenContent, Consumer<CuesWithTiming> consumer) {
    int index = findStartIndex(cueTimeline, screenContent.startTimeUs);

    boolean emitPartialCue = false;

    if (screenContent.startTimeUs != -9223372036854775807L
        && index < cueTimeline.getEventTimeCount()) {
      long startUs = cueTimeline.getEventTimeUs(index);
      List<Cue> cuesToEmit = cueTimeline.getCues(screenContent.startTimeUs);
      // timeUs falls inside a group that started earlier. For example, with events 0:A and
      // 10:empty and a start of 4, A is emitted for [4,10).
      if (!cuesToEmit.isEmpty() && screenContent.startTimeUs < startUs) {
        emitPartialCue = true;
        consumer.accept(new CuesWithTiming(cuesToEmit, screenContent.startTimeUs,
                startUs - screenContent.startTimeUs));
      }
    }

    int originalIndex = index;
    while (index < cueTimeline.getEventTimeCount()) {
      emitCueAt(cueTimeline, index, consumer);
      index++;
    }

    if (screenContent.outputAllCues) {
      int replayIndex = originalIndex;
      // That group's event, index-1, is left out of the replay loop. Only its part before the
      // start time is emitted.
      if (emitPartialCue) {
        // The cue spanning the start time is split; its earlier part is emitted last.
        replayIndex--;
      }

      int replayEnd = replayIndex;
      index = 0;
      while (index < replayEnd) {
        emitCueAt(cueTimeline, index, consumer);
        index++;
      }

      if (emitPartialCue) {
        List<Cue> partialCuesToEmit = cueTimeline.getCues(screenContent.startTimeUs);
        long partialStartUs = cueTimeline.getEventTimeUs(replayIndex);
        // In the same example, this emits A starting at 0 with duration 4.
        consumer.accept(new CuesWithTiming(partialCuesToEmit, partialStartUs,
                screenContent.startTimeUs - partialStartUs));
      }
    }
  }
}
