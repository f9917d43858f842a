/*
 * Builds a searchable timeline from timed cue lists. Start and end times become a sorted array of
 * event times, each paired with the cue group shown from that event until the next, and empty
 * groups mark gaps. Lookups use binary search over the event times; only the first
 * cueGroups.size() slots are real events.
 */
package app.subtitle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import text.Cue;

import util.Assertions;
import util.Log;
import util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TimedCueSetImpl implements CueTimeline {

  private static final Ordering<CuesWithTiming> START_TIME_ORDER =
      Ordering.natural().onResultOf(x -> zeroIfUnset(x.startTimeUs));

  private final ImmutableList<ImmutableList<Cue>> cueGroups;
  private final long[] eventTimesUs;

  public TimedCueSetImpl(List<CuesWithTiming> subtitles) {
    if (subtitles.size() == 1) {
      CuesWithTiming cuesWithTiming = Iterables.getOnlyElement(subtitles);
      long startTimeUs = zeroIfUnset(cuesWithTiming.startTimeUs);
      // Without a duration there is no end event, so the cues stay active from their start
      // onwards.
      if (cuesWithTiming.durationUs == -9223372036854775807L) {
        cueGroups = ImmutableList.of(cuesWithTiming.cues);
        eventTimesUs = new long[] {startTimeUs};
      } else {
        cueGroups = ImmutableList.of(cuesWithTiming.cues, ImmutableList.of());
        eventTimesUs = new long[] {startTimeUs, startTimeUs + cuesWithTiming.durationUs};
      }
    } else {
      // With n lists there are at most 2n events; unused slots stay Long.MAX_VALUE so the array
      // remains sorted for the binary searches. Example: a list at 0 for 100 and a list at 100 for
      // 50 give times 0, 100, 150 with groups A, B and empty, because B's start reuses the empty
      // gap slot at 100.
      eventTimesUs = new long[subtitles.size() * 2];
      Arrays.fill(eventTimesUs, Long.MAX_VALUE);
      List<ImmutableList<Cue>> cueGroupBuilder = new ArrayList<>();
      ImmutableList<CuesWithTiming> sortedTimes = ImmutableList.sortedCopyOf(START_TIME_ORDER, subtitles);

      int timeline = 0;
      for (int i = 0; i < sortedTimes.size(); i++) {
        CuesWithTiming current = sortedTimes.get(i);
        long startTimeUs = zeroIfUnset(current.startTimeUs);
        long endTimeUs =
            current.durationUs == -9223372036854775807L
                ? Long.MAX_VALUE
                : startTimeUs + current.durationUs;
        // An overlap makes the later list cut the previous event short: for 0 to 100 and then 50
        // to 80, slot 1 moves from 100 to 50 and holds the second list, so the first list shows
        // only from 0 to 50.
        if (timeline != 0 && eventTimesUs[timeline - 1] >= startTimeUs) {
          if (eventTimesUs[timeline - 1] == startTimeUs
              && cueGroupBuilder.get(timeline - 1).isEmpty()) {
            cueGroupBuilder.set(timeline - 1, current.cues);
          } else {
            Log.w(
                "CuesWithTimingSubtitle",
                "Truncating unsupported overlapping cues.");
            eventTimesUs[timeline - 1] = startTimeUs;
            cueGroupBuilder.set(timeline - 1, current.cues);
          }
        } else {
          eventTimesUs[timeline++] = startTimeUs;
          cueGroupBuilder.add(current.cues);
        }

        if (current.durationUs != -9223372036854775807L) {
          eventTimesUs[timeline++] = endTimeUs;
          cueGroupBuilder.add(ImmutableList.of());
        }
      }
      cueGroups = ImmutableList.copyOf(cueGroupBuilder);
    }
  }

  private static long zeroIfUnset(long timeUs) {
    return timeUs == -9223372036854775807L ? 0L : timeUs;
  }

  @Override
  public long getEventTimeUs(int index) {
    Assertions.checkArgument(index < cueGroups.size());
    return eventTimesUs[index];
  }

  @Override
  public ImmutableList<Cue> getCues(long timeUs) {
    int index = Util.binarySearchFloor(eventTimesUs, timeUs, true, false);
    if (index == -1) {
      return ImmutableList.of();
    }
    return cueGroups.get(index);
  }

  @Override
  public int getEventTimeCount() {
    return cueGroups.size();
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = Util.binarySearchCeil(eventTimesUs, timeUs, false, false);

    // An index that lands in the padding slots counts as having no next event.
    return index < cueGroups.size() ? index : -1;
  }
}
