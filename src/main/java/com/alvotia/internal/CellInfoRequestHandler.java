package com.alvotia.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class CellInfoRequestHandler implements AsyncRequest {
   public static final String maxCellsKey = (String)StringTable.MAX_CELLS_KEY.getValue();
   public final ConfigHolder2 prefs;
   public final InstalledAppsCache network;
   public final Lazy identifier;
   public final SessionInfoConverter mapper;

   public CellInfoRequestHandler(ConfigHolder2 prefs, InstalledAppsCache network) {
      this.prefs = prefs;
      this.network = network;
      this.identifier = LazyKt.lazy(StringTableThunk5.INSTANCE);
      this.mapper = new SessionInfoConverter();
   }

   @Override
   public final String getIdentifier() {
      return (String)this.identifier.getValue();
   }

   @Override
   public final boolean isSupported() {
      return true;
   }

   /**
    * Always writes a result. It writes a null page when there is no combination or requirement
    * list, and a failure wrapping any throwable.
    */
   @Override
   public final void execute(RequestParams flow, RequestContinuation callback) {
      Object result;
      try {
         FlagCombination combination = this.network.get(FlagsProvider.instance);
         List requirements;
         if (combination != null) {
            requirements = combination.getRequirements();
         } else {
            requirements = null;
         }

         StringSetter2 setter;
         if (requirements == null) {
            setter = new StringSetter2((String)this.identifier.getValue(), null);
         } else {
            // The cap comes from prefs with a default of 20, and never exceeds 500. A negative
            // value makes take throw, which ends up as a failure result.
            int maxCells = Math.min(((JSONObject)this.prefs.value.get()).optInt(maxCellsKey, 20), 500);
            ArrayList disabled = new ArrayList<>();
            for (Object element : requirements) {
               if (!((ServiceConfig)element).getEnabled()) {
                  disabled.add(element);
               }
            }

            // group the disabled entries by interval
            LinkedHashMap byInterval = new LinkedHashMap<>();
            for (Object element : disabled) {
               Long key = ((ServiceConfig)element).getInterval();
               Object group = byInterval.get(key);
               if (group == null) {
                  group = new ArrayList<>();
                  byInterval.put(key, group);
               }

               ((List)group).add(element);
            }

            // keep only intervals used by a single entry
            LinkedHashMap unique = new LinkedHashMap<>();
            // Drops every entry whose interval is shared by two or more disabled entries, e.g.
            // intervals 5, 5 and 7 leave only the 7 entry.
            for (Map.Entry entry : (Set<Map.Entry>)byInterval.entrySet()) {
               if (((List)entry.getValue()).size() == 1) {
                  unique.put(entry.getKey(), entry.getValue());
               }
            }

            // Sorted by EntryDataComparator, then the first maxCells are kept.
            Iterable selected = CollectionsKt.take(CollectionsKt.sortedWith(CollectionsKt.flatten(unique.values()), new EntryDataComparator()), maxCells);
            ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
            for (ServiceConfig service : (Iterable<ServiceConfig>)selected) {
               converted.add(SessionInfoConverter.convert(service));
            }

            // total and enabledCount cover all requirements, not only the selected page.
            Integer total = requirements.size();
            ArrayList enabled = new ArrayList<>();
            for (Object element : requirements) {
               if (((ServiceConfig)element).getEnabled()) {
                  enabled.add(element);
               }
            }

            Integer enabledCount = enabled.size();
            Boolean satisfied = combination.isSatisfied(FlagsProvider.instance);
            ItemPage page = new ItemPage(converted, total, enabledCount, satisfied);
            setter = new StringSetter2((String)this.identifier.getValue(), page);
         }

         result = setter;
      } catch (Throwable t) {
         result = ResultKt.createFailure(t);
      }

      ReportWriter.writeSerialized(result, callback);
   }
}
