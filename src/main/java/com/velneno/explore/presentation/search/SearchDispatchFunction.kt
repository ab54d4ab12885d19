/*
 * Packs many unrelated one-argument callbacks into one class, selected by the kind given at
 * construction. invoke casts its argument to the type that kind expects and returns a property
 * read or a helper call's result. Several kinds have identical bodies. A cast to the wrong type
 * throws ClassCastException, and any kind not listed falls through to the last branch.
 */
package com.velneno.explore.presentation.search

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.navigation.PopUpToBuilder

import com.android.billingclient.api.ProductDetails
import com.bumptech.glide.RequestBuilder
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.superwall.sdk.billing.QueryProductDetailsUseCase
import com.superwall.sdk.config.ConfigLogic
import com.superwall.sdk.config.ConfigManager
import com.superwall.sdk.dependencies.DependencyContainer
import com.superwall.sdk.misc.String_Helpers_ktKt
import com.superwall.sdk.models.assignment.ConfirmedAssignmentResponse
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.superwall.sdk.models.events.EventsResponse
import com.superwall.sdk.models.paywall.Paywalls
import com.superwall.sdk.network.JsonFactory
import com.superwall.sdk.network.Network
import com.superwall.sdk.network.NetworkError
import com.superwall.sdk.network.RequestExecutor
import com.superwall.sdk.network.SubscriptionService
import com.superwall.sdk.network.URLQueryItem
import com.superwall.sdk.network.device.Capability
import com.superwall.sdk.network.device.CapabilityKt
import com.superwall.sdk.network.device.DeviceHelper
import com.superwall.sdk.paywall.presentation.PaywallInfo

import kotlin.ranges.IntRange
import kotlin.text.MatchResult

import kotlinx.serialization.json.JsonBuilder

// Each kind selects one of several unrelated single-argument callbacks sharing this class.
class SearchDispatchFunction(val kind: Int) : kotlin.Function1<Any?, Any?> {
  /**
   * Each cast is to a non-null type, so a null p throws on every branch except else, which passes
   * p on unchanged.
   */
  override fun invoke(p: Any?): Any? = when (kind) {
    0 -> (p as UserDomainEntity).id
    // Kinds 1 and 3 build the same transition, and the scope is only cast, never used. Kinds 2 and
    // 4 likewise match each other.
    1 -> {
      p as AnimatedContentTransitionScope<*>
      EnterExitTransitionKt.d(AnimationSpecKt.d(0, 0, null, 6), 0.0f, 2)
    }
    2 -> {
      p as AnimatedContentTransitionScope<*>
      EnterExitTransitionKt.e(AnimationSpecKt.d(0, 0, null, 6), 2)
    }
    3 -> {
      p as AnimatedContentTransitionScope<*>
      EnterExitTransitionKt.d(AnimationSpecKt.d(0, 0, null, 6), 0.0f, 2)
    }
    4 -> {
      p as AnimatedContentTransitionScope<*>
      EnterExitTransitionKt.e(AnimationSpecKt.d(0, 0, null, 6), 2)
    }
    // Kinds 5, 6 and 7 each set the same field on the builder and return Unit rather than the
    // builder.
    5 -> {
      (p as PopUpToBuilder).a = true
      Unit
    }
    6 -> {
      (p as PopUpToBuilder).a = true
      Unit
    }
    7 -> {
      (p as PopUpToBuilder).a = true
      Unit
    }
    // Returns the request builder with Glide's center-crop transform applied.
    8 -> (p as RequestBuilder<*>).centerCrop()
    // Kinds 9, 10 and 11 all return the id of the preferred-type entity.
    9 -> (p as OnboardingPreferredTypeDomainEntity).id
    10 -> (p as OnboardingPreferredTypeDomainEntity).id
    11 -> (p as OnboardingPreferredTypeDomainEntity).id
    12 -> QueryProductDetailsUseCase.c(p as ProductDetails)
    13 -> ConfigLogic.a(p as IntRange)
    14 -> ConfigManager.a(p as NetworkError)
    15 -> DependencyContainer.g(p as SubscriptionStatus)
    16 -> DependencyContainer.l(p as JsonBuilder)
    17 -> DependencyContainer.k(p as JsonBuilder)
    18 -> DependencyContainer.o(p as JsonBuilder)
    19 -> String_Helpers_ktKt.a(p as MatchResult)
    20 -> JsonFactory.DefaultImpls.a(p as JsonBuilder)
    21 -> Network.e(p as EventsResponse)
    22 -> Network.d(p as ConfirmedAssignmentResponse)
    23 -> Network.a(p as Paywalls)
    24 -> Network.b(p as ConfirmedAssignmentResponse)
    25 -> RequestExecutor.a(p as URLQueryItem)
    26 -> SubscriptionService.a(p as JsonBuilder)
    27 -> CapabilityKt.a(p as Capability)
    28 -> DeviceHelper.b(p as JsonBuilder)
    else -> PaywallInfo.b(p)
  }
}
