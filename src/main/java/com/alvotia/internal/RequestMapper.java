package com.alvotia.internal;

public final class RequestMapper implements Transformer {

    public final TimingRecord2 map(SessionRecord4 input) {
        if (input == null) {
            return null;
        }
        return new TimingRecord2(input.startMillis, input.endMillis, input.code, input.count, input.durationMillis, input.name, input.label, input.enabled, input.details, RecordConverter.convert(input.status));
    }

    @Override
    public final Object transform(Object input) {
        return map((SessionRecord4) input);
    }
}
