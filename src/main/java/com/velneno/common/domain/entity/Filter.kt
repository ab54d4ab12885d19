package com.velneno.common.domain.entity

/**
 * One condition on a listed field, sent with a list request.
 */
sealed interface Filter {
    val key: String
}

/** Keeps items whose field key compares to values by operation. */
data class StringFilter(
    override val key: String,
    val values: List<String>,
    val operation: Operator,
) : Filter

/** How a filter compares a field with its values. */
enum class Operator {
    Equal,
    NotEqual,
}
