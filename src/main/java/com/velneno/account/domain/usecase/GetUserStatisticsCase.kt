/*
 * Has no constructor parameters, fields or methods.
 */
package com.velneno.account.domain.usecase

class GetUserStatisticsCase {
}
