/*
 * Maps a SessionRecord4 to a TimingRecord2 and returns null for null input. transform adapts this
 * to Transformer by casting, so input of any other type throws ClassCastException.
 */
package com.alvotia.internal;

public final class RequestMapper implements Transformer {

    public final TimingRecord2 map(SessionRecord4 input) {
        if (input == null) {
            return null;
        }
        // Only the tenth value is converted, through RecordConverter.convert. The others are
        // copied as they are, with getEleventh in the ninth position.
        return new TimingRecord2(input.getInterval(), input.getSecond(), input.getThird(), input.getFourth(), input.getFifth(), input.getSixth(), input.getSeventh(), input.getEighth(), input.getEleventh(), RecordConverter.convert(input.getTenth()));
    }

    @Override
    public final Object transform(Object input) {
        return map((SessionRecord4) input);
    }
}
