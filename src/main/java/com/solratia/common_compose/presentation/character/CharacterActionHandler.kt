/*
 * Routes a two-argument call to one of several actions chosen by the variant fixed at
 * construction. Variant 0 passes a character id to an optional callback, 1 forwards a message's
 * index and id to ChatViewModel.onMessageAction, and 2 selects a category on
 * CommunityCastViewModel. Any other value folds one coroutine context element against a
 * SafeCollector's context. The target is cast to the type each variant expects, so a mismatched
 * pair fails with ClassCastException.
 */
package com.solratia.common_compose.presentation.character

import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.explore.presentation.communitycast.CommunityCastViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

internal class CharacterActionHandler public constructor(
    target: Any?,
    variant: Int,
) : Function2<Any?, Any?, Any?> {
  private val variant: Int

  private val target: Any?

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (variant) {
      0 -> {
        val characterId = p1 as String
        (target as ((String) -> Unit)?)?.invoke(characterId)
        Unit
      }
      1 -> {
        val messageEntity = p1 as MessageDomainEntity
        val index = p2 as Int
        (target as ChatViewModel).onMessageAction(index, messageEntity.messageId)
        Unit
      }
      2 -> {
        val categoryId = p1 as String
        (target as CommunityCastViewModel).selectCategory(categoryId)
        Unit
      }
      else -> {
        // Counts context elements shared with the collector; a Job from another coroutine is rejected.
        val count = p1 as Int
        val element = p2 as CoroutineContext.Element
        val key = element.key
        val collectElement = (target as SafeCollector<*>).b[key]
        if (key === Job.Key) {
          val collectJob = collectElement as Job?
          var emissionParentJob: Job? = element as Job
          // Climbs from the emitting Job through ScopeCoroutine wrappers, stopping at the
          // collector's Job or at the first Job that is not a ScopeCoroutine.
          while (true) {
            if (emissionParentJob == null) {
              break
            }
            if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
              break
            }
            val parentHandle = JobSupport.b.get(emissionParentJob) as ChildHandle?
            emissionParentJob = parentHandle?.parent
          }
          if (emissionParentJob !== collectJob) {
            throw IllegalStateException(
                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                    emissionParentJob + ", expected child of " + collectJob +
                    ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
          }
          // Example: a count of 2 becomes 3 when the collector's context holds a Job, and
          // otherwise stays 2.
          if (collectJob != null) count + 1 else count
        } else {
          // Any element not identical to the collector's element under the same key yields
          // Int.MIN_VALUE instead of a count.
          if (element !== collectElement) Int.MIN_VALUE else count + 1
        }
      }
    }
  }

  init {
    this.variant = variant
    this.target = target
  }
}
