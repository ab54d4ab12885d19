/*
 * MembersInjector for PostLoggedInPromotionActivity whose injectMembers has an empty body, so a
 * call leaves the passed instance, even a null one, untouched and throws nothing.
 */
package com.velneno.payment.presentation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PostLoggedInPromotionActivity_MembersInjector implements MembersInjector<PostLoggedInPromotionActivity> {
  @Override
  public void injectMembers(PostLoggedInPromotionActivity instance) {
  }
}
