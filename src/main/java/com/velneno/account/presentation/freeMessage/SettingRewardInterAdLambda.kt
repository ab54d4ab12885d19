/*
 * Provides a Function0 whose invoke always throws NullPointerException instead of returning.
 */
package com.velneno.account.presentation.freeMessage

class SettingRewardInterAdLambda : Function0<Any> {
    override fun invoke(): Any {
        throw NullPointerException()
    }
}
