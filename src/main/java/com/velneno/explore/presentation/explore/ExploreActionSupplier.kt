/*
 * Serves two roles by kind: kind 0 casts the argument to a coroutine scope and launches
 * resetScrollState(2), returning Unit; other kinds return the community cast count plus four.
 */
package com.velneno.explore.presentation.explore

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExploreActionSupplier(
    private val argument: Any,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {

        when (kind) {
            0 -> {
                (argument as CoroutineScope).launch {
                    resetScrollState(2)
                }
                return Unit

            }

            else -> {
                return (argument as PersistentList<CommunityCastModel>).size + 4

            }

        }


    }

}
