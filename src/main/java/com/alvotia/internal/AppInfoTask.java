package com.alvotia.internal;

import android.content.Context;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class AppInfoTask implements AsyncRequest {
   public final V5vToIeConverter cache;
   public final Context context;
   public final m_2 appName = n_2.a(TokenSupplier.INSTANCE);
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
      this.cache = new V5vToIeConverter();
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final void execute(CacheStateEmitter options, RequestContinuation continuation) {
      Object result;
      u_2.a_2 companion = u_2.b;
      try {
         PackageChecker packageChecker = this.source;
         ServiceConfig appInfo = packageChecker.getAppInfo();
         ExtraInfoModifier wrapper;
         if (appInfo == null) {
            wrapper = new ExtraInfoModifier((String)this.appName.getValue(), null);
         } else {
            SessionInfo sessionInfo = V5vToIeConverter.convert(appInfo);
            // Same info, with the application class name taken from the running context
            String className = this.context.getApplicationInfo().className;
            SessionInfo packageInfo = new SessionInfo(sessionInfo.firstInstallTime, sessionInfo.lastUpdateTime, sessionInfo.versionCode, sessionInfo.versionName, sessionInfo.packageName, sessionInfo.installerName, className, sessionInfo.sourceDir, sessionInfo.label);
            wrapper = new ExtraInfoModifier((String)this.appName.getValue(), packageInfo);
         }
         result = u_2.b(wrapper);
      } catch (Throwable err) {
         u_2.a_2 companion2 = u_2.b;
         result = u_2.b(v_2.a(err));
      }
      ReportWriter.writeSerialized(result, continuation);
      j0_2 unit = j0_2.a;
   }
}
