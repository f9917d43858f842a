package com.alvotia.internal;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ContextSource {
    public final ConfigHolder2 config;
    public static final String FLAG_A = (String) StringTable.contextFlagA.getValue();
    public static final String FLAG_B = (String) StringTable.contextFlagB.getValue();
    public static final String KEY_C = (String) StringTable.contextKeyC.getValue();
    public static final String LIST_KEY_A = (String) StringTable.contextListKeyA.getValue();
    public static final String LIST_KEY_B = (String) StringTable.contextListKeyB.getValue();
    public static final String KEY_D = (String) StringTable.contextKeyD.getValue();
    public static final List DEFAULTS_A = CollectionsKt.listOf(new String[]{(String) StringTable.contextDefaultA1.getValue(), (String) StringTable.contextDefaultA2.getValue(), (String) StringTable.contextDefaultA3.getValue(), (String) StringTable.contextDefaultA4.getValue(), (String) StringTable.contextDefaultA5.getValue(), (String) StringTable.contextDefaultA6.getValue(), (String) StringTable.contextDefaultA7.getValue(), (String) StringTable.contextDefaultA8.getValue(), (String) StringTable.contextDefaultA9.getValue(), (String) StringTable.contextDefaultA10.getValue(), (String) StringTable.contextDefaultA11.getValue(), (String) StringTable.contextDefaultA12.getValue(), (String) StringTable.contextDefaultA13.getValue(), (String) StringTable.contextDefaultA14.getValue(), (String) StringTable.contextDefaultA15.getValue(), (String) StringTable.contextDefaultA16.getValue(), (String) StringTable.contextDefaultA17.getValue(), (String) StringTable.contextDefaultA18.getValue(), (String) StringTable.contextDefaultA19.getValue()});
    public static final List DEFAULTS_B = CollectionsKt.listOf(new String[]{(String) StringTable.contextDefaultB1.getValue(), (String) StringTable.contextDefaultB2.getValue(), (String) StringTable.contextDefaultB3.getValue(), (String) StringTable.contextDefaultB4.getValue(), (String) StringTable.contextDefaultB5.getValue(), (String) StringTable.contextDefaultB6.getValue(), (String) StringTable.contextDefaultB7.getValue(), (String) StringTable.contextDefaultB8.getValue(), (String) StringTable.contextDefaultB9.getValue(), (String) StringTable.contextDefaultB10.getValue(), (String) StringTable.contextDefaultB11.getValue(), (String) StringTable.contextDefaultB12.getValue(), (String) StringTable.contextDefaultB13.getValue(), (String) StringTable.contextDefaultB14.getValue(), (String) StringTable.contextDefaultB15.getValue(), (String) StringTable.contextDefaultB16.getValue(), (String) StringTable.contextDefaultB17.getValue(), (String) StringTable.contextDefaultB18.getValue(), (String) StringTable.contextDefaultB19.getValue(), (String) StringTable.contextDefaultB20.getValue(), (String) StringTable.contextDefaultB21.getValue(), (String) StringTable.contextDefaultB22.getValue(), (String) StringTable.contextDefaultB23.getValue(), (String) StringTable.contextDefaultB24.getValue(), (String) StringTable.contextDefaultB25.getValue(), (String) StringTable.contextDefaultB26.getValue(), (String) StringTable.contextDefaultB27.getValue(), (String) StringTable.contextDefaultB28.getValue(), (String) StringTable.contextDefaultB29.getValue(), (String) StringTable.contextDefaultB30.getValue(), (String) StringTable.contextDefaultB31.getValue(), (String) StringTable.contextDefaultB32.getValue(), (String) StringTable.contextDefaultB33.getValue(), (String) StringTable.contextDefaultB34.getValue(), (String) StringTable.contextDefaultB35.getValue(), (String) StringTable.contextDefaultB36.getValue(), (String) StringTable.contextDefaultB37.getValue(), (String) StringTable.contextDefaultB38.getValue(), (String) StringTable.contextDefaultB39.getValue(), (String) StringTable.contextDefaultB40.getValue(), (String) StringTable.contextDefaultB41.getValue(), (String) StringTable.contextDefaultB42.getValue(), (String) StringTable.contextDefaultB43.getValue(), (String) StringTable.contextDefaultB44.getValue(), (String) StringTable.contextDefaultB45.getValue(), (String) StringTable.contextDefaultB46.getValue(), (String) StringTable.contextDefaultB47.getValue(), (String) StringTable.contextDefaultB48.getValue(), (String) StringTable.contextDefaultB49.getValue(), (String) StringTable.contextDefaultB50.getValue(), (String) StringTable.contextDefaultB51.getValue(), (String) StringTable.contextDefaultB52.getValue(), (String) StringTable.contextDefaultB53.getValue(), (String) StringTable.contextDefaultB54.getValue(), (String) StringTable.contextDefaultB55.getValue(), (String) StringTable.contextDefaultB56.getValue(), (String) StringTable.contextDefaultB57.getValue(), (String) StringTable.contextDefaultB58.getValue(), (String) StringTable.contextDefaultB59.getValue(), (String) StringTable.contextDefaultB60.getValue(), (String) StringTable.contextDefaultB61.getValue(), (String) StringTable.contextDefaultB62.getValue(), (String) StringTable.contextDefaultB63.getValue(), (String) StringTable.contextDefaultB64.getValue(), (String) StringTable.contextDefaultB65.getValue(), (String) StringTable.contextDefaultB66.getValue(), (String) StringTable.contextDefaultB67.getValue(), (String) StringTable.contextDefaultB68.getValue(), (String) StringTable.contextDefaultB69.getValue(), (String) StringTable.contextDefaultB70.getValue(), (String) StringTable.contextDefaultB71.getValue(), (String) StringTable.contextDefaultB72.getValue(), (String) StringTable.contextDefaultB73.getValue(), (String) StringTable.contextDefaultB74.getValue(), (String) StringTable.contextDefaultB75.getValue(), (String) StringTable.contextDefaultB76.getValue(), (String) StringTable.contextDefaultB77.getValue(), (String) StringTable.contextDefaultB78.getValue(), (String) StringTable.contextDefaultB79.getValue(), (String) StringTable.contextDefaultB80.getValue(), (String) StringTable.contextDefaultB81.getValue(), (String) StringTable.contextDefaultB82.getValue(), (String) StringTable.contextDefaultB83.getValue(), (String) StringTable.contextDefaultB84.getValue(), (String) StringTable.contextDefaultB85.getValue(), (String) StringTable.contextDefaultB86.getValue(), (String) StringTable.contextDefaultB87.getValue(), (String) StringTable.contextDefaultB88.getValue(), (String) StringTable.contextDefaultB89.getValue(), (String) StringTable.contextDefaultB90.getValue(), (String) StringTable.contextDefaultB91.getValue(), (String) StringTable.contextDefaultB92.getValue(), (String) StringTable.contextDefaultB93.getValue(), (String) StringTable.contextDefaultB94.getValue(), (String) StringTable.contextDefaultB95.getValue(), (String) StringTable.contextDefaultB96.getValue(), (String) StringTable.contextDefaultB97.getValue(), (String) StringTable.contextDefaultB98.getValue(), (String) StringTable.contextDefaultB99.getValue(), (String) StringTable.contextDefaultB100.getValue(), (String) StringTable.contextDefaultB101.getValue(), (String) StringTable.contextDefaultB102.getValue(), (String) StringTable.contextDefaultB103.getValue(), (String) StringTable.contextDefaultB104.getValue(), (String) StringTable.contextDefaultB105.getValue(), (String) StringTable.contextDefaultB106.getValue(), (String) StringTable.contextDefaultB107.getValue(), (String) StringTable.contextDefaultB108.getValue()});
    public static final List EMPTY = CollectionsKt.emptyList();

    public ContextSource(ConfigHolder2 ConfigHolder2) {
        this.config = ConfigHolder2;
    }

    // Configured list, plus the built-in defaults when the flag (default off) is set.
    public final Set readFirstSet() {
        Set setJ1 = CollectionsKt.toMutableSet(this.config.getStringList(LIST_KEY_A, DEFAULTS_A));
        if (((JSONObject) this.config.value.get()).optBoolean(FLAG_A, false)) {
            setJ1.addAll(DEFAULTS_A);
            return setJ1;
        }
        return setJ1;
    }

    // Configured list, plus the built-in defaults unless the flag (default on) is cleared.
    public final Set readSecondSet() {
        Set setJ1 = CollectionsKt.toMutableSet(this.config.getStringList(LIST_KEY_B, DEFAULTS_B));
        if (((JSONObject) this.config.value.get()).optBoolean(FLAG_B, true)) {
            setJ1.addAll(DEFAULTS_B);
            return setJ1;
        }
        return setJ1;
    }
}
