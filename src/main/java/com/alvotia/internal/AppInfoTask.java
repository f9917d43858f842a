/*
 * Runs one asynchronous request that reports application information. execute asks the
 * PackageChecker for a ServiceConfig, converts it to a SessionInfo, puts in the running
 * application's class name, and wraps the outcome with the lazily computed identifier in an
 * ExtraInfoModifier. A Throwable thrown along the way becomes a kotlin Result failure instead.
 * Either value is handed to ReportWriter.writeSerialized with the continuation, so each execute
 * call passes on one result.
 */
package com.alvotia.internal;

import android.content.Context;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class AppInfoTask implements AsyncRequest {
   public final SessionInfoConverter cache;
   public final Context context;
   /**
    * Computed on first access and then reused, so getIdentifier and every execute call share the
    * same string.
    */
   public final Lazy appName = LazyKt.lazy(TokenSupplier.INSTANCE);
   public final PackageChecker source;

   @Override // com.alvotia.internal.AsyncRequest
   public final boolean isSupported() {
      return true;
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final String getIdentifier() {
      return (String)this.appName.getValue();
   }

   public AppInfoTask(Context context, PackageChecker source) {
      this.context = context;
      this.source = source;
      this.cache = new SessionInfoConverter();
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final void execute(RequestParams options, RequestContinuation continuation) {
      Object result;
      Result.Companion companion = Result.Companion;
      try {
         PackageChecker packageChecker = this.source;
         ServiceConfig appInfo = packageChecker.getAppInfo();
         ExtraInfoModifier wrapper;
         // With no app info the wrapper still carries the identifier, with a null payload, so the
         // continuation receives a success rather than a failure.
         if (appInfo == null) {
            wrapper = new ExtraInfoModifier((String)this.appName.getValue(), null);
         } else {
            SessionInfo sessionInfo = SessionInfoConverter.convert(appInfo);
            // Same info, with the application class name taken from the running context
            String className = this.context.getApplicationInfo().className;
            SessionInfo packageInfo = new SessionInfo(sessionInfo.getFirstLong(), sessionInfo.getSecondLong(), sessionInfo.getThirdLong(), sessionInfo.getTag(), sessionInfo.getLabel(), sessionInfo.getTitle(), className, sessionInfo.getDetail(), sessionInfo.getReference());
            wrapper = new ExtraInfoModifier((String)this.appName.getValue(), packageInfo);
         }
         result = wrapper;
      } catch (Throwable err) {
         Result.Companion companion2 = Result.Companion;
         result = ResultKt.createFailure(err);
      }
      // Reached on both the success and the failure path, so the continuation is never left
      // without a value unless this call itself throws.
      ReportWriter.writeSerialized(result, continuation);
      Unit unit = Unit.INSTANCE;
   }
}
