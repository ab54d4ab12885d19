/*
 * Function1 navigation callback whose branch, fixed at construction, picks the handler: branch 0
 * calls navigateToCharDetail with the route, and any other value calls navigateToSharedChat when
 * the route is not blank. Each accepted call launches one coroutine on the activity's lifecycle
 * scope with an empty context and default start, and invoke always returns Unit.
 */
package com.velneno.core.presentation;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NavRouteCallback implements Function1 {
  /**
   * Only 0 is matched; 1, -1 or any other value takes the shared-chat path.
   */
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
    // Non-String input fails this cast with ClassCastException.
    String route = (String) input;
    switch (branch) {
      // A character link: the detail screen opens once the activity is resumed, whatever the
      // route value.
      case 0:
        MainActivity mainActivity = this.activity;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> NavigateCharDetailKt.navigateToCharDetail(mainActivity, navController, route, continuation));
        return Unit.INSTANCE;
      default:
        // A shared conversation link: it opens only when the id is not blank.
        if (!StringsKt.isBlank(route)) {
          MainActivity mainActivity2 = this.activity;
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              (scope, continuation) -> NavigateSharedChatKt.navigateToSharedChat(mainActivity2, navController, route, continuation));
        }
        return Unit.INSTANCE;
    }
  }
}
