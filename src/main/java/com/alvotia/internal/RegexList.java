package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.text.Regex;

import kotlin.Result;
import kotlin.ResultKt;

public final class RegexList {
    public final ArrayList regexes;

    public RegexList(Set set) {
        ArrayList arrayList = new ArrayList();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String pattern = (String) it.next();
            Object result;
            try {
                result = new Regex(pattern);
            } catch (Throwable th) {
                // patterns that fail to compile are skipped
                result = ResultKt.createFailure(th);
            }
            Regex regex = (Regex) (ResultJava.isFailure(result) ? null : result);
            if (regex != null) {
                arrayList.add(regex);
            }
        }
        this.regexes = arrayList;
    }
}
