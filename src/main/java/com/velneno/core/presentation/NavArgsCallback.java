package com.velneno.core.presentation;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Two-argument navigation callback; each call always launches one coroutine on the activity's
 * lifecycle scope.
 */
public final class NavArgsCallback implements Function2 {
  public final MainActivity activity;

  public final NavHostController navController;

  public NavArgsCallback(MainActivity activity, NavHostController navController) {
    super();
    this.activity = activity;
    this.navController = navController;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    // Both arguments must be Strings, or the casts throw ClassCastException.
    String firstValue = (String) first;
    String secondValue = (String) second;
    MainActivity mainActivity = this.activity;
    // The first is the signed-in user's id and the second the linked user's; the profile opens
    // once the activity is resumed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> NavigateProfileKt.navigateToProfile(mainActivity, firstValue, secondValue, navController, continuation));
    return Unit.INSTANCE;
  }
}
