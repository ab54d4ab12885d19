/*
 * Abstract AppCompatActivity base that lazily builds one ActivityComponentManager and exposes its
 * component through a(). A listener registered in the constructor fires when a context becomes
 * available. Guarded by the injected flag, it casts that component to
 * MainActivity_GeneratedInjector once. onCreate stores the SavedStateHandleHolder returned by the
 * manager's c() only when the Application implements GeneratedComponentManager, and onDestroy
 * nulls that holder's a field. The default ViewModel factory is the superclass one passed through
 * DefaultViewModelFactories.
 */
package com.velneno.core.presentation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in getActivityComponentManager sees a manager fully built
   * by another thread.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_MainActivity() {
    super();
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void a(ComponentActivity activity) {
        // Requires the concrete instance to be MainActivity; any other subclass throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) Hilt_MainActivity.this;
        if (!mainActivity.injected) {
          mainActivity.injected = true;
          // Resolving the entry point is all that is left of the injection step.
          ((MainActivity_GeneratedInjector) mainActivity.a()).getClass();
        }
      }
    });
  }

  @Override
  public final Object a() {
    return getActivityComponentManager().a();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so two racing threads still create only one manager.
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponentManager().c();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }
}
