/*
 * Dagger-generated implementation of ReviewCharViewModel's nested ReviewCharViewModelFactory,
 * whose create method takes a UserDomainEntity and a String and yields a ReviewCharViewModel.
 */
package com.velneno.chat.presentation.reviewChar;

import com.velneno.common.domain.entity.UserDomainEntity;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewCharViewModel_ReviewCharViewModelFactory_Impl implements ReviewCharViewModel.ReviewCharViewModelFactory {
  @Override
  public ReviewCharViewModel create(UserDomainEntity entity, String value) {
    throw null;
  }
}
