package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CachedList {
   public static final String listKey = (String)StringTable.LIST_KEY_NAME.getValue();
   public static final String otherKey = (String)StringTable.OTHER_KEY_NAME.getValue();
   public final NamedFunctionPair cache = new NamedFunctionPair(SnackbarCallback.instance, ResultJsonParser.INSTANCE, CachedList.otherKey);

   /**
    * Always returns a mutable list: a copy of the cached list, or a new empty one when nothing is
    * cached. Edits to it do not reach the cache.
    */
   public final List<TimedRecord2> getCachedList() {
      List<TimedRecord2> cached = (List<TimedRecord2>)ServiceLocator.eventSender.getJson(new JsonListDeserializer(this.cache), listKey);
      if (cached != null) {
         List<TimedRecord2> mutableCopy = CollectionsKt.toMutableList(cached);
         if (mutableCopy != null) {
            return mutableCopy;
         }
      }

      return new ArrayList<>();
   }
}
