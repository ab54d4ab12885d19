package app.ui.actions

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import com.solratia.common_compose.presentation.follow.CallbackDispatcher
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.account.data.remote.NotificationPagingSource
import com.velneno.account.data.repository.AccountRepositoryImpl
import com.velneno.account.presentation.userPersona.UserPersonaViewModel
import com.velneno.chat.presentation.persona.PersonaSettingViewModel
import com.velneno.common.data.remote.ListUserPersonasPagingSource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.navigation.destination.InputReferralCodeScreen
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import com.velneno.payment.presentation.SubscriptionActivity
import com.superwall.sdk.analytics.DeviceClassifier
import com.superwall.sdk.billing.GoogleBillingWrapper
import com.superwall.sdk.debug.localizations.SWLocalizationActivity
import com.superwall.sdk.paywall.view.webview.SWWebView
import com.superwall.sdk.store.StoreManager
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KType
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl

// Function0 shared by several call sites; [topic] selects which captured action runs.
class ActionSupplier(@JvmField val owner: Any?, @JvmField val topic: Int) : () -> Any? {

    /**
     * A Collection gets topic 23, which returns its iterator.
     */
    constructor(collection: Collection<*>) : this(collection, 23)

    /**
     * A Function1 gets topic 7, which casts it to FunctionReferenceImpl, so a plain lambda fails
     * there.
     */
    constructor(function: Function1<*, *>) : this(function, 7)

    override fun invoke(): Any? {
        val owner = this.owner
        // Each topic fixes the type [owner] must have; a mismatch throws ClassCastException at the
        // cast.
        return when (topic) {
            0 -> SWLocalizationActivity.h(owner as SWLocalizationActivity)
            1 -> com.superwall.sdk.game.a(owner as MotionEvent)
            2 -> com.superwall.sdk.game.b(owner as KeyEvent)
            3 -> androidx.lifecycle.c(owner as ViewModelStoreOwner)
            4 -> {
                val registryOwner = owner as SavedStateRegistryOwner
                registryOwner.lifecycle.a(Recreator(registryOwner))
                Unit
            }
            5 -> {
                val focusRequester = owner as FocusRequester
                FocusRequester.c(focusRequester)
                Unit
            }
            6 -> (owner as PagerState).k()
            7 -> {
                val onValueChange = owner as FunctionReferenceImpl
                (onValueChange as (TextFieldValue) -> Any?).invoke(TextFieldValue())
                Unit
            }
            8 -> {
                val density = owner as Density
                density.D1(50)
            }
            // Both values start at zero, whereas ActionFunction id 9 reads them from a two-element
            // list.
            9 -> NestedScrollViewState(0.0f, 0.0f, owner as DecayAnimationSpec<Float>)
            10 -> {
                val repository = owner as AccountRepositoryImpl
                NotificationPagingSource(
                    repository.remoteDataSource,
                    repository.dataDogLogger
                )
            }
            11 -> {
                val model = owner as UserPersonaViewModel
                ListUserPersonasPagingSource(
                    model.listUserPersonasUseCase,
                    model.logger
                )
            }
            12 -> {
                val navController: NavController = owner as NavHostController
                navController.p(InputReferralCodeScreen, CallbackDispatcher(22))
                Unit
            }
            // toInt truncates toward zero, so a stored 2.9 yields 2.
            13 -> (((owner as AnchoredDraggableState<*>).g as SnapshotMutableStateImpl<*>).value as Number).toInt()
            14 -> {
                val model = owner as PersonaSettingViewModel
                ListUserPersonasPagingSource(
                    model.listUserPersonasUseCase,
                    model.dataDogLogger
                )
            }
            15 -> {
                val model = owner as SharedViewModel
                // The fetched result is saved on the model before being returned, so the model and
                // the caller hold the same object.
                val characters = model.characterRepository.getCharacters(CharacterDomainEntity.CharacterType.All)
                model.allCharacters = characters
                characters
            }
            16 -> {
                val activity = owner as PostLoggedInPromotionActivity
                activity.closeScreen()
                Unit
            }
            17 -> {
                val activity: Activity = owner as SubscriptionActivity
                activity.finish()
                Unit
            }
            18 -> DeviceClassifier.a(owner as DeviceClassifier)
            19 -> GoogleBillingWrapper.d(owner as GoogleBillingWrapper)
            20 -> SWWebView.a(owner as SWWebView)
            21 -> StoreManager.a(owner as StoreManager)
            // Topics 22 and 23 return a fresh iterator on every call.
            22 -> (owner as Array<*>).iterator()
            23 -> (owner as Collection<*>).iterator()
            24 -> owner
            25 -> {
                // The owner is only type-checked by the cast; the result is always 0.
                owner as AbstractLongTimeSource
                0L
            }
            26 -> {
                val serializer = owner as PolymorphicSerializer<*>
                // The descriptor uses a fixed name, OPEN kind and no type parameters, and is then
                // combined with the serializer's base class.
                kotlinx.serialization.descriptors.b(
                    kotlinx.serialization.descriptors.c(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicKind.OPEN,
                        arrayOf<SerialDescriptor>(),
                        kotlin.sequences.a_2(serializer, 4)
                    ),
                    serializer.baseClass
                )
            }
            // The list must be non-empty, with a KType as its first element.
            27 -> ((owner as ArrayList<*>)[0] as KType).classifier
            else -> {
                val descriptor = owner as SerialDescriptorImpl
                kotlinx.serialization.internal.a(descriptor, descriptor.k)
            }
        }
    }
}
