/*
 * Hands out job scheduler ids from the counter under "next_job_scheduler_id", returning the
 * current value and storing the next, wrapping MAX_VALUE to 0.
 */
package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import java.util.concurrent.Callable

class JobSchedulerIdCallable(
    val generator: IdGenerator,
    val maxInclusive: Int
): Callable<Int> {
    override fun call(): Int {
        val verStats = generator.a.d()
        val value = verStats.b("next_job_scheduler_id")?.toInt() ?: 0
        var nextId: Int
        if (value == Integer.MAX_VALUE) {
            nextId = 0
        } else {
            nextId = value + 1
        }
        verStats.a(Preference("next_job_scheduler_id", nextId.toLong()))
        // Outside 0..maxInclusive the counter resets to 1 and 0 is returned; e.g. maxInclusive
        // 100, stored 101 gives 0, then 1.
        return if (value in 0..maxInclusive) {
            value
        } else {
            generator.a.d()
                .a(Preference("next_job_scheduler_id", 1L))
            0
        }
    }
}
