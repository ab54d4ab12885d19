/*
 * Turns one untyped argument into a typed result. Which of its 30 behaviours runs is chosen by an
 * integer fixed when the object is built. Every branch first casts the argument to the type it
 * expects, so a wrong type or a null stops the call with an exception. Most branches then do one
 * of three things: read an id or display name, configure a builder or options object that is
 * passed in, or return a zero-length fade transition. The last few only perform the cast and
 * return Unit.
 */
package com.solratia.common_compose.presentation.follow

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.bumptech.glide.RequestBuilder
import com.velneno.account.presentation.profileOther.ProfileOtherUiModel
import com.velneno.chat.presentation.chat.ChatUiModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.navigation.destination.LoginScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.superwall.sdk.config.options.PaywallOptions
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.utilities.paywalls

/**
 * `kind` never changes after construction, so every call on one instance takes the same branch
 * whatever the argument is.
 */
class CallbackDispatcher(private val kind: Int) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		// Any value outside 0 to 28, negatives included, falls through to the Boolean check in
		// `else`.
		return when (kind) {
			0 -> setRequestOptions0(p1)
			1 -> setOnBackClick1(p1)
			2 -> setRequestOptions2(p1)
			3 -> setOnBackClick3(p1)
			4 -> setOnUserImageClicked4(p1)
			5 -> setOnProfileClicked5(p1)
			6 -> setOnBackClick6(p1)
			7 -> setRequestOptions7(p1)
			8 -> setRequestOptions8(p1)
			9 -> setOnClaimClick9(p1)
			10 -> setOnBackClick10(p1)
			11 -> onAvatarClick11(p1)
			12 -> setRequestOptions12(p1)
			13 -> setOnBackClick13(p1)
			14 -> setRequestOptions14(p1)
			15 -> initSuperWall15(p1)
			16 -> accept16(p1)
			17 -> initFirebase17(p1)
			18 -> setSlideInTransition18(p1)
			19 -> setSlideOutTransition19(p1)
			20 -> setSlideInTransition20(p1)
			21 -> setSlideOutTransition21(p1)
			22 -> setupLoginNavigation22(p1)
			23 -> setupLoginNavigation23(p1)
			24 -> setRequestOptions24(p1)
			25 -> setOnBackClick25(p1)
			26 -> setOnPhotoClicked26(p1)
			27 -> setOnScrollDownClick27(p1)
			28 -> setOnBackClick28(p1)
			else -> setSafeMode29(p1)
		}
	}

	/**
	 * The cast is unchecked, so only the raw RequestBuilder type is verified at runtime. The
	 * element type is never checked.
	 */
	private fun setRequestOptions0(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.circleCrop().centerCrop()
	}

	/**
	 * Only validates the argument and returns Unit. A null or non-String argument throws.
	 */
	private fun setOnBackClick1(p1: Any?) {
		p1 as String
	}

	private fun setRequestOptions2(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.centerCrop().circleCrop()
	}

	/**
	 * Reduces the user to its id. Kinds 4 and 5 pass the same entity through unchanged instead.
	 */
	private fun setOnBackClick3(p1: Any?): String {
val user=p1 as UserDomainEntity
			return user.id
	}

	private fun setOnUserImageClicked4(p1: Any?): UserDomainEntity {
		val user=p1 as UserDomainEntity
		return user
	}

	private fun setOnProfileClicked5(p1: Any?): UserDomainEntity {
		val user=p1 as UserDomainEntity
		return user
	}

	private fun setOnBackClick6(p1: Any?): String {
val notification=p1 as NotificationDomainEntity
			return notification.id
	}

	private fun setRequestOptions7(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.centerCrop().circleCrop()
	}

	private fun setRequestOptions8(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.centerCrop().circleCrop()
	}

	/**
	 * Reads the name through the wrapped character. Kind 10 reads the same property straight from
	 * a CharacterDomainEntity.
	 */
	private fun setOnClaimClick9(p1: Any?): String {
		val model=p1 as PurchasableCharacterUiModel
		return model.character.displayName
	}

	private fun setOnBackClick10(p1: Any?): String {
		val character=p1 as CharacterDomainEntity
		return character.displayName
	}

	private fun onAvatarClick11(p1: Any?): String {
val model=p1 as ProfileOtherUiModel

			return model.cachedUserProfile.id
	}

	private fun setRequestOptions12(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.centerCrop().circleCrop()
	}

	private fun setOnBackClick13(p1: Any?): String {
val persona = p1 as UserPersonaDomainEntity

			return persona.id
	}

	private fun setRequestOptions14(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.circleCrop()
	}

	/**
	 * Turns off external data collection first. It then configures the nested paywall options by
	 * running the kind-16 logic on the `paywalls` receiver, so both kinds set `shouldPreload` to
	 * false.
	 */
	private fun initSuperWall15(p1: Any?) {
val options = p1 as SuperwallOptions
            options.isExternalDataCollectionEnabled = false
            options.paywalls {
                accept16(this)
            }
	}

	private fun accept16(p1: Any?) {
		val options = p1 as PaywallOptions
		options.shouldPreload = false
	}

	/**
	 * A zero interval means a fetch is never skipped just because recently fetched values are
	 * still cached.
	 */
	private fun initFirebase17(p1: Any?) {
val builder = p1 as FirebaseRemoteConfigSettings.Builder
builder.minimumFetchIntervalInSeconds = 0
	}

	/**
	 * Kinds 18 to 21 all build zero-length fades, so content switches instantly. The transition
	 * scope is only type-checked and not used.
	 */
	private fun setSlideInTransition18(p1: Any?): EnterTransition {
		p1 as AnimatedContentTransitionScope<*>
		return fadeIn(tween(0))
	}

	private fun setSlideOutTransition19(p1: Any?): ExitTransition {
		p1 as AnimatedContentTransitionScope<*>
		return fadeOut(tween(0))
	}

	private fun setSlideInTransition20(p1: Any?): EnterTransition {
		p1 as AnimatedContentTransitionScope<*>
		return fadeIn(tween(0))
	}

	private fun setSlideOutTransition21(p1: Any?): ExitTransition {
		p1 as AnimatedContentTransitionScope<*>
		return fadeOut(tween(0))
	}

	/**
	 * Removes everything up to and including LoginScreen from the back stack, so pressing back
	 * cannot return to the login screen.
	 */
	private fun setupLoginNavigation22(p1: Any?) {
		val builder = p1 as NavOptionsBuilder
		builder.popUpTo<LoginScreen> { inclusive = true }
	}

	/**
	 * Sets the same inclusive flag as kind 22, but on a PopUpToBuilder that is handed in directly.
	 */
	private fun setupLoginNavigation23(p1: Any?) {
		val builder = p1 as PopUpToBuilder
		builder.inclusive = true
	}

	private fun setRequestOptions24(p1: Any?): RequestBuilder<Any> {
		val builder = p1 as RequestBuilder<Any>
		return builder.centerCrop()
	}

	private fun setOnBackClick25(p1: Any?): String {
val model=p1 as ChatUiModel
			return model.conversation.displayName
	}

	/**
	 * Kinds 26, 27 and 28 only check the argument's type and return Unit.
	 */
	private fun setOnPhotoClicked26(p1: Any?) {
		p1 as IntOffset
	}

	private fun setOnScrollDownClick27(p1: Any?) {
		p1 as DrawScope
	}

	private fun setOnBackClick28(p1: Any?) {
		p1 as Int
	}

	private fun setSafeMode29(p1: Any?) {
		p1 as Boolean
	}

}
