/*
 * Declares the Hilt component tree for the app as abstract Dagger components: one singleton root
 * and seven subcomponents, each with its own scope annotation. Parent and child links show through
 * the builder entry points each component implements: the root can build activity-retained and
 * service components, activity-retained builds activity ones, activity builds fragment and view
 * ones, and fragment builds view-with-fragment ones. The injector interfaces listed on each
 * component are the types the Hilt base classes cast generatedComponent() to.
 */
package com.velneno.ai;

import com.velneno.authentication.presentation.AuthActivity_GeneratedInjector;
import com.velneno.core.presentation.MainActivity_GeneratedInjector;
import com.velneno.core.presentation.PushNotificationService_GeneratedInjector;
import com.velneno.onboarding.presentation.OnboardingActivity_GeneratedInjector;
import com.velneno.payment.presentation.PostLoggedInPromotionActivity_GeneratedInjector;
import com.velneno.payment.presentation.SubscriptionActivity_GeneratedInjector;

import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class VelneNoAIApplication_HiltComponents {
  @Module
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  @Module
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  @Component
  @Singleton
  public abstract static class SingletonC implements VelneNoAIApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-scoped subcomponent shared by the injectors of all six activities, so each Hilt
   * activity base class can cast its component to its own injector, as Hilt_SplashActivity$1 does.
   * The view model factory entry points back getDefaultViewModelProviderFactory, and the fragment
   * and view builder entry points make this the parent of those components.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements SplashActivity_GeneratedInjector,
      AuthActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      PostLoggedInPromotionActivity_GeneratedInjector,
      SubscriptionActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder for this subcomponent, obtained through ActivityComponentBuilderEntryPoint on
     * ActivityRetainedC.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment-scoped subcomponent; its ViewWithFragmentComponentBuilderEntryPoint lets it build
   * ViewWithFragmentC, and FragmentEntryPoint serves the fragment-level default view model
   * factory.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-scoped component for views not tied to a fragment, built through the view builder entry
   * point on ActivityC.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Scoped to a single view model; ViewModelFactoriesEntryPoint is how HiltViewModelFactory looks
   * up view model providers in this component.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Lives under ActivityRetainedScoped so it outlasts activity recreation; it builds ActivityC
   * through ActivityComponentBuilderEntryPoint and exposes the retained lifecycle entry point.
   */
  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scoped subcomponent; implementing PushNotificationService_GeneratedInjector lets that
   * service cast its component to its injector.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements PushNotificationService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
