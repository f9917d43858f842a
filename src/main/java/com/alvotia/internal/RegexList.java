package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.text.Regex;

import xc1.u_2;
import xc1.v_2;

public final class RegexList {
    public final ArrayList regexes;

    public RegexList(Set set) {
        ArrayList arrayList = new ArrayList();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String pattern = (String) it.next();
            Object result;
            try {
                result = u_2.b(new Regex(pattern));
            } catch (Throwable th) {
                // patterns that fail to compile are skipped
                result = u_2.b(v_2.a(th));
            }
            Regex regex = (Regex) (u_2.g(result) ? null : result);
            if (regex != null) {
                arrayList.add(regex);
            }
        }
        this.regexes = arrayList;
    }
}
