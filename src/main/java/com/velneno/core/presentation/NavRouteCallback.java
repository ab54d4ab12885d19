package com.velneno.core.presentation;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

/**
 * Route callback whose behaviour is chosen by branch: 0 or any other value.
 */
public final class NavRouteCallback implements Function1 {
  public final int branch;

  public final MainActivity activity;

  public final NavHostController navController;

  public NavRouteCallback(MainActivity activity, NavHostController navController, int branch) {
    super();
    this.branch = branch;
    this.activity = activity;
    this.navController = navController;
  }

  @Override
  public final Object invoke(Object input) {
    int branch = this.branch;
    // Throws ClassCastException if the input is not a String.
    String route = (String) input;
    switch (branch) {
      // Launches on the activity's LifecycleOwnerKt.a scope whatever the route value.
      case 0:
        MainActivity mainActivity = this.activity;
        BuildersKt.c(LifecycleOwnerKt.a(mainActivity), null, null, new MainActivity$onCreate$6$2$1$1(mainActivity, navController, route, null), 3);
        return Unit.a;
      default:
        // Other branch values launch only when StringsKt.v(route) is false.
        if (!StringsKt.v(route)) {
          MainActivity mainActivity2 = this.activity;
          BuildersKt.c(LifecycleOwnerKt.a(mainActivity2), null, null, new MainActivity$onCreate$6$2$3$1(mainActivity2, navController, route, null), 3);
        }
        return Unit.a;
    }
  }
}
