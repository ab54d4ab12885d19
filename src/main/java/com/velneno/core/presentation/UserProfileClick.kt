/*
 * Serves as a one-argument lambda whose role is picked by kind, with untyped state and controller
 * fields that are cast differently per role. Kind 0 takes a Density and builds an IntOffset from
 * an Animatable's value as x and a numeric state as y. Any other kind takes a user id and opens
 * ProfileUserScreen when the id matches the user held in userState, or ProfileOtherScreen
 * otherwise.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavHostController
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.navigation.destination.ProfileOtherScreen
import com.velneno.navigation.destination.ProfileUserScreen

class UserProfileClick(
    private val userState: MutableState<*>,
    private val controller: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 ->
                with(p1 as Density) {
                    // Both coordinates go through toFloat then toInt, which truncates toward zero:
                    // 12.7 becomes 12 and -3.9 becomes -3.
                    IntOffset(
                        ((userState.value as Animatable<*, *>).value as Number).toFloat().toInt(),
                        ((controller as MutableState<*>).value as Number).toFloat().toInt(),
                    )
                }
            else -> {
                val id = p1 as String
                // If the resource has no data, user is null, so no id matches and every click
                // opens ProfileOtherScreen.
                val user = (userState.value as Resource<*>).data as UserDomainEntity?
                if (id == user?.id) {
                    (controller as NavHostController).navigate(ProfileUserScreen)
                } else {
                    (controller as NavHostController).navigate(ProfileOtherScreen(id))
                }
            }
        }
}
