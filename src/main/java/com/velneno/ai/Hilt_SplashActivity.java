/*
 * Base activity for SplashActivity that owns a lazily built Hilt ActivityComponentManager, sends
 * default view model creation through Hilt's factory, and keeps the SavedStateHandleHolder in step
 * with the lifecycle. The constructor registers Hilt_SplashActivity$1, which asks for
 * generatedComponent once a Context exists; onCreate then fills the holder's extras and onDestroy
 * clears them.
 */
package com.velneno.ai;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
    // manager exists, and the second check under the lock stops two threads from each building
    // one.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_SplashActivity() {
    super();
    addOnContextAvailableListener(new Hilt_SplashActivity$1((SplashActivity) this));
  }

  public boolean injected = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // savedStateHandleHolder is assigned only when the application is a GeneratedComponentManager,
    // so it can stay null, which the check in onDestroy allows for; the extras are set only when
    // a() also passes.
    if (getApplication() instanceof GeneratedComponentManager
      && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).a()) {
      savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }
}
