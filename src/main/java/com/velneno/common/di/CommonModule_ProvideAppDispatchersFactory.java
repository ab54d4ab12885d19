/*
 * Builds an AppDispatchers holding the main, IO and default coroutine dispatchers for Dagger.
 * get() and the static provideAppDispatchers share one path, and the class keeps no state between
 * calls.
 */
package com.velneno.common.di;

import com.velneno.common.AppDispatchers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

/**
 * A {@link dagger.internal.Factory} for {@link AppDispatchers}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideAppDispatchersFactory implements Factory<AppDispatchers> {
  @Override
  public AppDispatchers get() {
    // Delegates to the static method, so each get() builds a fresh AppDispatchers rather than
    // reusing one.
    return provideAppDispatchers();
  }

  public static AppDispatchers provideAppDispatchers() {
    // MainDispatcherLoader.dispatcher is the same object that Dispatchers.getMain() returns, read
    // here directly.
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    DefaultIoScheduler ioDispatcher = DefaultIoScheduler.INSTANCE;
    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    return new AppDispatchers(mainDispatcher, ioDispatcher, defaultDispatcher);
  }

  public static final class InstanceHolder {
  }
}
