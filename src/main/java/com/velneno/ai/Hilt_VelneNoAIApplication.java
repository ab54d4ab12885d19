/*
 * Base application that owns the Hilt ApplicationComponentManager, whose supplier lambda builds
 * the singleton component from an ApplicationContextModule and a CommonRemoteModule. onCreate
 * fetches that component once, before the platform's onCreate runs.
 */
package com.velneno.ai;

import android.app.Application;

import com.velneno.common.di.CommonRemoteModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VelneNoAIApplication extends Application implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(() -> {
        DaggerVelneNoAIApplication_HiltComponents_SingletonC.Builder builder = new DaggerVelneNoAIApplication_HiltComponents_SingletonC.Builder();
        ApplicationContextModule module = new ApplicationContextModule(Hilt_VelneNoAIApplication.this);
        // Falls back to a new CommonRemoteModule when the builder holds none.
        if (builder.commonRemoteModule == null) {
          builder.commonRemoteModule = new CommonRemoteModule();
        }
        return new DaggerVelneNoAIApplication_HiltComponents_SingletonC.SingletonCImpl(module, builder.commonRemoteModule);
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The injected flag makes a repeated onCreate call skip the component lookup.
    if (!injected) {
      injected = true;
      VelneNoAIApplication_GeneratedInjector injector = (VelneNoAIApplication_GeneratedInjector) componentManager.generatedComponent();
      // the injector has no members to inject; only its presence is checked
      injector.getClass();
    }
    // Calling super last means the component already exists when the platform's onCreate work
    // runs.
    super.onCreate();
  }
}
