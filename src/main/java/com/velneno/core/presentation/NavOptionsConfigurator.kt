/*
 * A single untyped function whose argument is cast to whatever type the chosen actionIndex
 * expects, with the result returned as Any?. Cases 0 to 9 serve as navigation option lambdas,
 * acting on a NavOptionsBuilder or, for 4, 5, 6 and 8, on a PopUpToBuilder. Cases 10 to 13 build
 * zero-length fades, and the rest create or clear FrameLayouts, apply centerCrop to Glide
 * requests, or read ids. Callers must pass the type the index expects, because any other type
 * throws at the cast.
 */
package com.velneno.core.presentation

import android.content.Context
import android.widget.FrameLayout

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.bumptech.glide.RequestBuilder
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CreateCharacterScreen

class NavOptionsConfigurator(private val actionIndex: Int) : (Any?) -> Any? {
   override fun invoke(navOptionsBuilder: Any?): Any? {
      return when (actionIndex) {
         // popUpTo without inclusive keeps ChatScreen() and removes only the entries above it.
         0 -> {
            (navOptionsBuilder as NavOptionsBuilder).popUpTo(ChatScreen())
            navOptionsBuilder.launchSingleTop = true
            Unit
         }
         1 -> { (navOptionsBuilder as NavOptionsBuilder).launchSingleTop = true; Unit }
         2 -> { (navOptionsBuilder as NavOptionsBuilder).launchSingleTop = true; Unit }
         3 -> { (navOptionsBuilder as NavOptionsBuilder).launchSingleTop = true; Unit }
         // Setting inclusive drops the popUpTo target itself. These cases work only when called
         // inside a popUpTo block, whose receiver is a PopUpToBuilder.
         4 -> { (navOptionsBuilder as PopUpToBuilder).inclusive = true; Unit }
         5 -> { (navOptionsBuilder as PopUpToBuilder).inclusive = true; Unit }
         6 -> { (navOptionsBuilder as PopUpToBuilder).inclusive = true; Unit }
         7 -> {
            (navOptionsBuilder as NavOptionsBuilder).popUpTo(CreateCharacterScreen) { NavOptionsConfigurator(6).invoke(this) }
            navOptionsBuilder.launchSingleTop = true
            Unit
         }
         8 -> { (navOptionsBuilder as PopUpToBuilder).inclusive = true; Unit }
         9 -> { (navOptionsBuilder as NavOptionsBuilder).launchSingleTop = true; Unit }
         // NavHost transitions with zero duration
         10 -> { fadeIn(tween(0)) }
         11 -> { fadeOut(tween(0)) }
         12 -> { fadeIn(tween(0)) }
         13 -> { fadeOut(tween(0)) }
         14 -> { (navOptionsBuilder as CharacterDomainEntity).id }
         15 -> { FrameLayout(navOptionsBuilder as Context) }
         16 -> { (navOptionsBuilder as FrameLayout).removeAllViews(); Unit }
         // Returns its argument unchanged after the String cast, so a null argument throws here
         // instead of passing through.
         17 -> { navOptionsBuilder as String }
         18 -> { (navOptionsBuilder as RequestBuilder<*>).centerCrop() }
         19 -> { (navOptionsBuilder as RequestBuilder<*>).centerCrop() }
         20 -> { (navOptionsBuilder as RequestBuilder<*>).centerCrop() }
         21 -> { (navOptionsBuilder as CategoryDomainEntity).id }
         22 -> { navOptionsBuilder as String }
         // Ignores its argument and returns Unit.
         23 -> { Unit }
         24 -> { (navOptionsBuilder as CharacterDomainEntity).id }
         25 -> { (navOptionsBuilder as ListCommunityCastDomainEntity.CommunityCast).categoryId }
         26 -> { FrameLayout(navOptionsBuilder as Context) }
         27 -> { (navOptionsBuilder as FrameLayout).removeAllViews(); Unit }
         28 -> { (navOptionsBuilder as RequestBuilder<*>).centerCrop() }
         else -> { (navOptionsBuilder as CharacterDomainEntity).id }
      }
   }
}
