package com.alvotia.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class TimingRecordDecoder {
    public static TimingRecord decode(byte[] data) throws IOException {
        ProtoReader reader = new ProtoReader(new ByteArrayInputStream(data));

        Long firstLong = 0L;
        Long secondLong = 0L;
        Long thirdLong = 0L;
        Long fourthLong = 0L;
        Long fifthLong = 0L;

        String firstText = null;
        String secondText = null;
        String thirdText = null;

        // Fields are identified by their tag number
        while (reader.hasNext()) {
            ByteValue value = reader.next();
            switch (value.size) {
                case 1:
                    firstLong = value.asLong();
                    break;
                case 2:
                    secondLong = value.asLong();
                    break;
                case 3:
                    thirdLong = value.asLong();
                    break;
                case 4:
                    firstText = value.asString();
                    break;
                case 5:
                    fourthLong = value.asLong();
                    break;
                case 6:
                    secondText = value.asString();
                    break;
                case 7:
                    fifthLong = value.asLong();
                    break;
                case 8:
                    thirdText = value.asString();
                    break;
            }
        }

        return new TimingRecord(firstLong, secondLong, thirdLong, firstText, fourthLong, secondText, fifthLong, thirdText);
    }
}
