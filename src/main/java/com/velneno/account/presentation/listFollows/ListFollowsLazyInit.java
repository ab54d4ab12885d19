/*
 * Acts as a Kotlin no-argument function whose result is picked by the id given at construction.
 * invoke() switches on that id: some cases count tab enum constants, some return Unit, some pass
 * through static SDK calls, one builds a directionality lookup map, and every other id yields an
 * AccountGraph serializer. Nothing is cached, so each call recomputes its value.
 */
package com.velneno.account.presentation.listFollows;

import androidx.compose.runtime.SnapshotStateKt;

import com.velneno.account.presentation.profileDetail.TabProfileUser;
import com.velneno.account.presentation.profileOther.ProfileOtherUiModel;
import com.velneno.chat.presentation.charDetail.TabProfileList;
import com.velneno.navigation.destination.AccountGraph;
import com.superwall.sdk.analytics.Tier;
import com.superwall.sdk.dependencies.DependencyContainer;
import com.superwall.sdk.network.EnrichmentService;
import com.superwall.sdk.network.device.Capability;
import com.superwall.sdk.paywall.presentation.PaywallCloseReason;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.PassableValue;
import com.superwall.sdk.paywall.view.PaywallView;
import com.superwall.sdk.paywall.view.webview.messaging.PaywallWebEvent;
import com.superwall.sdk.storage.core_data.Converters;
import com.superwall.sdk.store.transactions.TransactionManager;
import com.superwall.sdk.web.WebPaywallRedeemer;

import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Shared lazy initializers; {@link #id} selects the value that {@link #invoke()} produces.
 */
public final class ListFollowsLazyInit implements Function0 {
  /**
   * Selects the switch case; being final, one instance always yields the same kind of value.
   */
  public final int id;

  public ListFollowsLazyInit(int id) {
    this.id = id;
  }

  @Override
  public Object invoke() {
    switch (id) {
      // Passes Boolean.TRUE to a one-letter SnapshotStateKt method and returns its result
      // unchanged.
      case 0: return SnapshotStateKt.g(Boolean.TRUE);

      // Cases 1, 4, 5 and 6 return a tab enum's constant count, boxed to Integer since invoke
      // returns Object.
      case 1: return ListFollowsUiModel.TabFollowUser.getEntries().size();

      // Cases 2, 3 and 7 through 10 return the shared Kotlin Unit singleton, so every call gives
      // the same object.
      case 2: return Unit.INSTANCE;

      case 3: return Unit.INSTANCE;

      case 4: return TabProfileUser.getEntries().size();

      case 5: return ProfileOtherUiModel.TabProfileOther.getEntries().size();

      case 6: return TabProfileList.getEntries().size();

      case 7: return Unit.INSTANCE;

      case 8: return Unit.INSTANCE;

      case 9: return Unit.INSTANCE;

      case 10: return Unit.INSTANCE;

      case 11: return 7;

      // Cases 12 through 27 return the results of static SDK calls unchanged, one call per id.
      case 12: return Tier.a();

      case 13: return DependencyContainer.n();

      case 14: return EnrichmentService.a();

      case 15: return Capability.a();

      case 16: return Capability.ConfigCaching.b();

      case 17: return Capability.MultiplePaywallUrls.b();

      case 18: return PaywallCloseReason.a();

      case 19: return PassableValue.NullValue.a();

      case 20: return PaywallView.c();

      case 21: return PaywallWebEvent.a();

      case 22: return Converters.a();

      case 23: return TransactionManager.b();

      case 24: return TransactionManager.a();

      case 25: return WebPaywallRedeemer.b();

      case 26: return WebPaywallRedeemer.a();

      case 27: return WebPaywallRedeemer.c();

      case 28: {
        // Maps each directionality's numeric value to its enum constant.
        EnumEntries entries = CharDirectionality.getEntries();
        // EnumEntries is a collection, so its own size is used; 10 applies only to
        // non-collections.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Floors the capacity at 16: a computed 12 becomes 16, while 26 is kept.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map map = new LinkedHashMap<>(initialCapacity);
        for (Object entry : entries) {
          // Keyed by numeric value; a repeated value would make the later constant replace the
          // earlier one.
          map.put(((CharDirectionality) entry).getValue(), entry);
        }
        return map;
      }

      // Reached by any id outside 0 to 28, negatives included; builds a new serializer for the
      // AccountGraph object with no annotations.
      default: return new ObjectSerializer<>("com.velneno.navigation.destination.AccountGraph", AccountGraph.INSTANCE,
          new Annotation[0]);
    }
  }
}
