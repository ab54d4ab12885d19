package com.velneno.core.presentation;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

/**
 * Two-argument navigation callback; each call always launches one coroutine on the activity's
 * LifecycleOwnerKt.a scope.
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
    BuildersKt.c(LifecycleOwnerKt.a(mainActivity), null, null, new MainActivity$onCreate$6$2$2$1(mainActivity, firstValue, secondValue, this.navController, null), 3);
    return Unit.a;
  }
}
