/*
 * Wraps many zero-argument lambdas in one Function0 class, with the captured owner and an integer
 * topic chosen at construction. invoke casts owner to the type that topic expects. It then
 * performs a side effect returning Unit, reads a value, or builds a new object such as a paging
 * source or a scroll state. Topics without a branch return the owner unchanged.
 */
package app.ui.actions

import android.app.Activity
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.solratia.common_compose.presentation.follow.CallbackDispatcher
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.account.data.remote.NotificationPagingSource
import com.velneno.account.data.repository.AccountRepositoryImpl
import com.velneno.account.presentation.userPersona.UserPersonaViewModel
import com.velneno.chat.presentation.persona.PersonaSettingViewModel
import com.velneno.common.data.remote.ListUserPersonasPagingSource
import com.velneno.navigation.destination.InputReferralCodeScreen
import com.velneno.payment.presentation.PostLoggedInPromotionActivity
import com.velneno.payment.presentation.SubscriptionActivity
import kotlin.jvm.internal.FunctionReferenceImpl

// Function0 shared by several call sites; [topic] selects which captured action runs. Topics
// that ran library internals (0 to 4, 18 to 21, 25 to 28) and 15 (a repository this version
// lacks) are not carried; they fall to else, which returns the owner.
class ActionSupplier(@JvmField val owner: Any?, @JvmField val topic: Int) : () -> Any? {

    /**
     * Topic 23 makes invoke return a fresh iterator over the collection on each call.
     */
    constructor(collection: Collection<*>) : this(collection, 23)

    /**
     * Topic 7 makes invoke call the function with an empty TextFieldValue, which clears the bound
     * text field.
     */
    constructor(function: Function1<*, *>) : this(function, 7)

    override fun invoke(): Any? {
        val owner = this.owner
        return when (topic) {
            5 -> {
                val focusRequester = owner as FocusRequester
                focusRequester.requestFocus()
                Unit
            }
            6 -> (owner as PagerState).pageCount
            7 -> {
                val onValueChange = owner as FunctionReferenceImpl
                (onValueChange as (TextFieldValue) -> Any?).invoke(TextFieldValue())
                Unit
            }
            8 -> {
                val density = owner as Density
                // Converts 50dp to pixels with the captured density; for example, density 2.0
                // gives 100f.
                with(density) { 50.dp.toPx() }
            }
            9 -> NestedScrollViewState(0.0f, 0.0f, owner as DecayAnimationSpec<Float>)
            10 -> {
                val repository = owner as AccountRepositoryImpl
                // A new PagingSource is built on every call, as Paging needs a fresh instance
                // after each invalidation.
                NotificationPagingSource(
                    repository.remoteDataSource,
                    repository.dataDogLogger
                )
            }
            11 -> {
                val model = owner as UserPersonaViewModel
                ListUserPersonasPagingSource(
                    model.listUserPersonasUseCase,
                    model.dataDogLogger
                )
            }
            12 -> {
                val navController: NavController = owner as NavHostController
                // The builder lambda configures the navigation options through
                // CallbackDispatcher(22) before navigating.
                navController.navigate(InputReferralCodeScreen) { CallbackDispatcher(22).invoke(this) }
                Unit
            }
            // toInt truncates toward zero, so an offset of -3.7 gives -3.
            13 -> (owner as AnchoredDraggableState<*>).requireOffset().toInt()
            14 -> {
                val model = owner as PersonaSettingViewModel
                ListUserPersonasPagingSource(
                    model.listUserPersonasUseCase,
                    model.dataDogLogger
                )
            }
            16 -> {
                val activity = owner as PostLoggedInPromotionActivity
                activity.openMainActivity()
                Unit
            }
            17 -> {
                val activity: Activity = owner as SubscriptionActivity
                activity.finish()
                Unit
            }
            // Topic 22 returns an iterator over the captured array's elements in index order.
            22 -> (owner as Array<*>).iterator()
            23 -> (owner as Collection<*>).iterator()
            // Topic 24 returns the owner exactly as the else branch does.
            24 -> owner
            else -> owner
        }
    }
}
