/*
 * Adds dependency injection to a rate-app dialog fragment. On attach it wraps the host context
 * once, then asks the app component to inject the RateAppDialog subclass a single time. getContext
 * and the layout inflater both hand out this wrapped context, so code using them sees the
 * fragment's component. The component manager is created on first use and guarded by a lock, so
 * concurrent callers share one instance.
 */
package com.renvalio.orders.ui.orderdetails.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.privomex.ui.view.JetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injection.AppComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RateAppDialog extends JetDialogFragment implements GeneratedComponentManager<Object> {
   /**
    * Built once by ensureContext and then reused; getContext returns it instead of the host's raw
    * context.
    */
   private ContextWrapper contextWrapper;
   private boolean contextInjected;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   private void ensureContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Set when the getContext fix flag is disabled, which lets getContext keep returning the
         // wrapper after the fragment's own context becomes null.
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   // Lazily creates the component manager using double-checked locking.
   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // Both onAttach overloads call inject on the same attach, so this flag keeps injection to a
      // single run per instance.
      if (!this.injected) {
         this.injected = true;
         // Assumes the component manager yields an AppComponent; any other type throws
         // ClassCastException here.
         AppComponent componentManager = (AppComponent)this.generatedComponent();
         componentManager.inject((RateAppDialog) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null only when detached and the fix flag is enabled.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.ensureContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
      Context clonedContext = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
      // cloneInContext keeps the base inflater's settings but inflates views against the wrapped
      // context.
      return baseLayoutInflater.cloneInContext(clonedContext);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentWrapper = this.contextWrapper;
      // Fails when an earlier wrapper belongs to another activity, such as a fragment instance
      // reattached after being retained.
      Preconditions.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }
}
