package com.velneno.character.presentation.createChar

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.datadog.android.log.Logger
import java.util.HashMap
import org.json.JSONObject

/**
 * Helpers that each wrap one repeated call sequence. Some parameters are accepted but not used.
 * The ones that reached ad and Firebase library internals are in CreateCharSdkUtils.
 */
object CreateCharUtils {

    @JvmStatic
    fun newStringBuilder(value: String, expression: String, initial: String): StringBuilder {
        // Only [initial] is used. value and expression are ignored.
        return StringBuilder(initial)
    }

    @JvmStatic
    fun singletonMap(key: String, value: String): Map<String, String> {
        return mapOf(key to value)
    }

    @JvmStatic
    fun createJsonEntry(value: Int, key: String): JSONObject {
        return JSONObject().put(key, value)
    }

    /**
     * Vertical gap as tall as the dimension [id]; callers pass their marginTop / marginBottom
     * dimensions here. The composer arguments of the long form are the caller's currentComposer.
     */
    @JvmStatic
    @Composable
    fun addHeightSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) {
        Spacer(modifier.height(dimensionResource(id)))
    }

    @JvmStatic
    @Composable
    fun addHeightSpacer(
        dim: Int,
        resourceComposer: Composer,
        companion: Modifier.Companion,
        composer: Composer
    ) = addHeightSpacer(dim, companion)

    /** Vertical gap between two items, as tall as the dimension [id]. */
    @JvmStatic
    @Composable
    fun ItemSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) = addHeightSpacer(id, modifier)

    /** Vertical gap as tall as the dimension [id]. */
    @JvmStatic
    @Composable
    fun VerticalSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) = addHeightSpacer(id, modifier)

    /** Horizontal gap as wide as the dimension [id]. */
    @JvmStatic
    @Composable
    fun HorizontalSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) = addWidthSpacer(id, modifier)

    @JvmStatic
    fun putTwoEntries(
        firstValue: Int,
        map: HashMap<String, Int>,
        firstKey: String,
        secondValue: Int,
        secondKey: String
    ) {
        // When the two keys are equal, the second put overwrites the first.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
    }

    @JvmStatic
    fun logInfo(prefix: String, first: String?, second: String, details: Any?, logger: Logger) {
        // The parts are joined with no separator, and a null details appears as "null".
        logger.i(StringBuilder(prefix).append(first).append(second).append(details).toString())
    }

    @JvmStatic
    fun divideAndDouble(value: Int, divisor: Int, offset: Int): Int {
        // The division truncates before doubling, so the remainder is lost twice. For example, 7,
        // 2 and 1 give 3 + 3 + 1 = 7, not 8. A divisor of 0 throws ArithmeticException.
        return value / divisor + value / divisor + offset
    }

    /**
     * Horizontal gap as wide as the dimension [id]; callers pass their marginStart / marginEnd
     * dimensions here.
     */
    @JvmStatic
    @Composable
    fun addWidthSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) {
        Spacer(modifier.width(dimensionResource(id)))
    }

    @JvmStatic
    @Composable
    fun addWidthSpacer(dim: Int, resourceComposer: Composer, companion: Modifier.Companion, composer: Composer) =
        addWidthSpacer(dim, companion)

    @JvmStatic
    fun logDebug(prefix: String, first: String?, second: String, details: Any?, logger: Logger) {
        logger.d(StringBuilder(prefix).append(first).append(second).append(details).toString())
    }

    @JvmStatic
    fun logWarning(prefix: String, first: String?, second: String, details: Any?, logger: Logger) {
        logger.w(StringBuilder(prefix).append(first).append(second).append(details).toString())
    }

    @JvmStatic
    fun logError(prefix: String, first: String?, second: String, details: Any?, logger: Logger) {
        logger.e(StringBuilder(prefix).append(first).append(second).append(details).toString())
    }
}

/** Same as [CreateCharUtils.logDebug], for callers that import it from this package. */
fun logDebug(prefix: String, first: String?, second: String, details: Any?, logger: Logger) =
    CreateCharUtils.logDebug(prefix, first, second, details, logger)

/** Same as [CreateCharUtils.logInfo], for callers that import it from this package. */
fun logInfo(prefix: String, first: String?, second: String, details: Any?, logger: Logger) =
    CreateCharUtils.logInfo(prefix, first, second, details, logger)
