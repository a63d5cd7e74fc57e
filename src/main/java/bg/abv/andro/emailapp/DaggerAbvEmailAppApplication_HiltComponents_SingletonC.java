/*
 * Builds the application's Hilt dependency graph as nested components. There is one
 * application-wide component, then activity-retained, activity, fragment, view,
 * view-with-fragment, view-model and service components, each made by a builder that rejects null
 * or missing inputs. Every child keeps references to its parents and reaches into the application
 * component for shared objects, which DoubleCheck providers create once after initialize has wired
 * them. Member-injection methods push those objects into the application, activities, fragments,
 * views, services and receivers, while id-switched providers build view models and workers on
 * demand. Repositories and the changeable-profile auth handler are rebuilt on every request
 * instead of cached.
 */
package bg.abv.andro.emailapp;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import bg.abv.andro.emailapp.analytics.FirebaseWrapper;
import bg.abv.andro.emailapp.data.db.AbvDatabase;
import bg.abv.andro.emailapp.data.network.AbvApiService;
import bg.abv.andro.emailapp.data.network.AuthHandler;
import bg.abv.andro.emailapp.data.network.ChangeableProfileAuthHandler;
import bg.abv.andro.emailapp.data.network.NetworkConnectivityHandler;
import bg.abv.andro.emailapp.data.repositories.AbvRepository;
import bg.abv.andro.emailapp.data.repositories.ChangeableProfileAbvRepository;
import bg.abv.andro.emailapp.di.DataModule_ProvideApiServiceFactory;
import bg.abv.andro.emailapp.di.DataModule_ProvideChangeableProfileAbvRepositoryFactory;
import bg.abv.andro.emailapp.di.DataModule_ProvideDbFactory;
import bg.abv.andro.emailapp.di.DataModule_ProvideGsonFactory;
import bg.abv.andro.emailapp.di.DataModule_ProvideSupervisorJobFactory;
import bg.abv.andro.emailapp.services.AbvFirebaseService;
import bg.abv.andro.emailapp.services.AbvFirebaseService_MembersInjector;
import bg.abv.andro.emailapp.services.AbvHmsMessageService;
import bg.abv.andro.emailapp.services.AbvHmsMessageService_MembersInjector;
import bg.abv.andro.emailapp.services.DeleteMessageFromNotification;
import bg.abv.andro.emailapp.services.DeleteMessageFromNotification_AssistedFactory;
import bg.abv.andro.emailapp.services.MarkMessageFromNotification;
import bg.abv.andro.emailapp.services.MarkMessageFromNotification_AssistedFactory;
import bg.abv.andro.emailapp.services.NotificationMessage;
import bg.abv.andro.emailapp.services.NotificationMessage_AbstractMessageActionReceiver_MembersInjector;
import bg.abv.andro.emailapp.services.SendMessageService;
import bg.abv.andro.emailapp.services.SendMessageService_MembersInjector;
import bg.abv.andro.emailapp.ui.activities.MainActivity;
import bg.abv.andro.emailapp.ui.activities.MainActivity_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.AbstractChangeFolderFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.AbstractMessagesListFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.AddContactFragment;
import bg.abv.andro.emailapp.ui.fragments.AddContactFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.AddFolderFragment;
import bg.abv.andro.emailapp.ui.fragments.AutoReplyFragment;
import bg.abv.andro.emailapp.ui.fragments.AutoReplyFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.BaseFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.ComposeMessageFragment;
import bg.abv.andro.emailapp.ui.fragments.ComposeMessageFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.ContactsFragment;
import bg.abv.andro.emailapp.ui.fragments.ContentFragment;
import bg.abv.andro.emailapp.ui.fragments.EmailRecoverFragment;
import bg.abv.andro.emailapp.ui.fragments.ForgottenPasswordFragment;
import bg.abv.andro.emailapp.ui.fragments.InboxFragment;
import bg.abv.andro.emailapp.ui.fragments.InboxFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.InfoFragment;
import bg.abv.andro.emailapp.ui.fragments.InfoFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.LoadingFragment;
import bg.abv.andro.emailapp.ui.fragments.LoadingFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.LoginFragment;
import bg.abv.andro.emailapp.ui.fragments.LoginFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.ManageFoldersFragment;
import bg.abv.andro.emailapp.ui.fragments.ManageProfilesFragment;
import bg.abv.andro.emailapp.ui.fragments.MoveMessagesFragment;
import bg.abv.andro.emailapp.ui.fragments.NotificationFragment;
import bg.abv.andro.emailapp.ui.fragments.NotificationFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.OpenMessageFragment;
import bg.abv.andro.emailapp.ui.fragments.OpenMessageFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.PrivacyDataFragment;
import bg.abv.andro.emailapp.ui.fragments.PrivacyDataFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.RegistrationFragment;
import bg.abv.andro.emailapp.ui.fragments.RegistrationFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.RenameFolderFragment;
import bg.abv.andro.emailapp.ui.fragments.SearchFragment;
import bg.abv.andro.emailapp.ui.fragments.SearchFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.SettingsFragment;
import bg.abv.andro.emailapp.ui.fragments.SignatureFragment;
import bg.abv.andro.emailapp.ui.fragments.SignatureFragment_MembersInjector;
import bg.abv.andro.emailapp.ui.fragments.ThemeFragment;
import bg.abv.andro.emailapp.ui.viewModels.AbvViewModel;
import bg.abv.andro.emailapp.ui.viewModels.AbvViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.AbvViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.AbvViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.AddContactViewModel;
import bg.abv.andro.emailapp.ui.viewModels.AddContactViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.AddContactViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.AddContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.ComposeMessageViewModel;
import bg.abv.andro.emailapp.ui.viewModels.ComposeMessageViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.ComposeMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.ComposeMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.FoldersViewModel;
import bg.abv.andro.emailapp.ui.viewModels.FoldersViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.FoldersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.FoldersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.LoginViewModel;
import bg.abv.andro.emailapp.ui.viewModels.LoginViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.RegistrationViewModel;
import bg.abv.andro.emailapp.ui.viewModels.RegistrationViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.SettingsViewModel;
import bg.abv.andro.emailapp.ui.viewModels.SettingsViewModel_HiltModules;
import bg.abv.andro.emailapp.ui.viewModels.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import bg.abv.andro.emailapp.ui.viewModels.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import bg.abv.andro.emailapp.ui.views.AbvFlexboxLayout;
import bg.abv.andro.emailapp.ui.views.AbvFlexboxLayout_MembersInjector;
import bg.abv.andro.emailapp.ui.views.SearchableToolbarView;
import bg.abv.andro.emailapp.ui.views.SearchableToolbarView_MembersInjector;
import bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler;
import bg.abv.andro.emailapp.utils.AppUtils;
import bg.abv.andro.emailapp.utils.ConverterUtils;
import bg.abv.andro.emailapp.utils.DateUtils;
import bg.abv.andro.emailapp.utils.EmailUtils;
import bg.abv.andro.emailapp.utils.KeyboardUtils;
import bg.abv.andro.emailapp.utils.MetricUtils;
import bg.abv.andro.emailapp.utils.Notificator;
import bg.abv.andro.emailapp.utils.OldDbMigrationHelper;
import bg.abv.andro.emailapp.utils.QuotasUtils;
import bg.abv.andro.emailapp.utils.ServiceUtils;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CompletableJob;

/**
 * The only way in is builder(). The private constructor keeps this outer class from being
 * instantiated, and every component type lives here as a nested class.
 */
public final class DaggerAbvEmailAppApplication_HiltComponents_SingletonC {
  private DaggerAbvEmailAppApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh builder on each call. A component built from it is independent of any built
   * earlier, so each "singleton" is shared only within one returned component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the application component cannot be built without.
   */
  public static final class Builder {
    /**
     * Supplies the application Context to every binding that needs one. It stays null until
     * applicationContextModule is called.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than
     * inside some later binding that asks for a Context.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if the module was never set. Otherwise
     * each call creates a separate graph with its own cached instances.
     */
    public AbvEmailAppApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component. It owns every application-scoped provider plus factory methods for unscoped
   * types, and all child components reach their shared objects through it.
   */
  private static final class SingletonCImpl extends AbvEmailAppApplication_HiltComponents.SingletonC {
    /**
     * Read by the id-switched providers each time a binding needs the application Context. The
     * DoubleCheck wrappers make those reads happen once per cached type.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference handed to every SwitchingProvider and child builder, so they can call back
     * into this component's providers and factory methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Package-visible like the other provider fields, so nested classes read them directly. It is
     * assigned only in initialize and is null until the constructor has finished.
     */
    Provider<QuotasUtils> quotasUtilsProvider;

    /**
     * The same cached ConverterUtils goes to QuotasUtils at its construction, to MainActivity, and
     * to InboxFragment and InfoFragment.
     */
    Provider<ConverterUtils> converterUtilsProvider;

    /**
     * The field must be assigned before initialize, because several switch branches read
     * applicationContextModule the first time their provider is asked.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Builds a new AbvRepository on every call, since no caching provider wraps it; each injection
     * site gets its own repository, yet all share the cached api service, database, AuthHandler,
     * EmailUtils and connectivity handler. Example first call: provideApiServiceProvider.get()
     * goes through the delegate to case 0, which asks for AuthHandler (case 1), which in turn
     * creates Gson, the connectivity handler and the database; later calls reuse all of them.
     */
    AbvRepository abvRepository() {
      return new AbvRepository(provideApiServiceProvider.get(), provideDbProvider.get(), authHandlerProvider.get(), emailUtilsProvider.get(), networkConnectivityHandlerProvider.get());
    }

    /**
     * Returns a new handler on each call, unlike the cached AuthHandler. It gets a Lazy over the
     * shared api service, so that service is built only when the handler first asks for it. The
     * api service itself is still constructed with the cached AuthHandler, not with this handler.
     */
    ChangeableProfileAuthHandler changeableProfileAuthHandler() {
      return new ChangeableProfileAuthHandler(DoubleCheck.lazy(provideApiServiceProvider), provideGsonProvider.get(), networkConnectivityHandlerProvider.get(), provideDbProvider.get());
    }

    /**
     * Also uncached. Every call makes a new ChangeableProfileAuthHandler and passes it to the
     * DataModule factory along with the shared EmailUtils, connectivity handler and database. The
     * two notification workers and SendMessageService each receive their own repository this way.
     */
    ChangeableProfileAbvRepository changeableProfileAbvRepository() {
      return DataModule_ProvideChangeableProfileAbvRepositoryFactory.provideChangeableProfileAbvRepository(changeableProfileAuthHandler(), emailUtilsProvider.get(), networkConnectivityHandlerProvider.get(), provideDbProvider.get());
    }

    /**
     * Maps a worker's fully qualified class name to the provider of its assisted factory.
     * HiltWorkerFactory looks workers up by class name, so a worker class whose name no longer
     * equals its literal key here would not be matched to a factory.
     */
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // Raw Provider casts let the two differently typed factory providers fit the map's wildcard
      // value type. The immutable map is rebuilt on every call but holds the same two cached
      // providers.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("bg.abv.andro.emailapp.services.DeleteMessageFromNotification", ((Provider) (deleteMessageFromNotification_AssistedFactoryProvider)), "bg.abv.andro.emailapp.services.MarkMessageFromNotification", ((Provider) (markMessageFromNotification_AssistedFactoryProvider)));
    }

    /**
     * Creates a new HiltWorkerFactory on each call. The map holds only providers, so no assisted
     * factory, worker or repository is made until WorkManager actually requests a worker.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Every field must be assigned before any get(), because each SwitchingProvider reads sibling
     * fields only when it constructs. The api-service provider starts as an empty DelegateFactory,
     * since AbvApiService needs AuthHandler while AuthHandler holds a Lazy of AbvApiService.
     * Example: authHandlerProvider.get() builds AuthHandler with an unresolved Lazy. The first
     * Lazy.get() then passes through the delegate to case 0, which calls authHandlerProvider.get()
     * again and receives the AuthHandler already cached.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Placeholder object so other code can hold a reference to this provider before the real one
      // exists. Calling get() on it before setDelegate below fails with an exception.
      this.provideApiServiceProvider = new DelegateFactory<>();
      // DoubleCheck caches the first result using synchronized double-checked locking, so every
      // later get() returns the same Gson. The SwitchingProvider inside only constructs objects
      // and never caches.
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 2));
      this.networkConnectivityHandlerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkConnectivityHandler>(singletonCImpl, 3));
      this.provideDbProvider = DoubleCheck.provider(new SwitchingProvider<AbvDatabase>(singletonCImpl, 4));
      // AuthHandler is id 1 and AbvApiService id 0, yet the api service provider is completed last
      // through setDelegate. The ids only choose a switch branch and say nothing about creation
      // order.
      this.authHandlerProvider = DoubleCheck.provider(new SwitchingProvider<AuthHandler>(singletonCImpl, 1));
      // Fills the placeholder. From here on provideApiServiceProvider forwards to one DoubleCheck,
      // so AuthHandler's Lazy, ChangeableProfileAuthHandler's Lazy and every AbvRepository see the
      // same api service.
      DelegateFactory.setDelegate(provideApiServiceProvider, DoubleCheck.provider(new SwitchingProvider<AbvApiService>(singletonCImpl, 0)));
      this.emailUtilsProvider = DoubleCheck.provider(new SwitchingProvider<EmailUtils>(singletonCImpl, 5));
      this.oldDbMigrationHelperProvider = DoubleCheck.provider(new SwitchingProvider<OldDbMigrationHelper>(singletonCImpl, 6));
      // SingleCheck caches without locking, so concurrent first calls may each create a factory
      // object. Any of them builds workers the same way, since each holds only a reference to this
      // component.
      this.deleteMessageFromNotification_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DeleteMessageFromNotification_AssistedFactory>(singletonCImpl, 7));
      this.markMessageFromNotification_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<MarkMessageFromNotification_AssistedFactory>(singletonCImpl, 8));
      // QuotasUtils (id 9) asks converterUtilsProvider (id 10) for its ConverterUtils when it is
      // constructed. This works because both fields are set before any get() can run.
      this.quotasUtilsProvider = DoubleCheck.provider(new SwitchingProvider<QuotasUtils>(singletonCImpl, 9));
      this.converterUtilsProvider = DoubleCheck.provider(new SwitchingProvider<ConverterUtils>(singletonCImpl, 10));
      this.serviceUtilsProvider = DoubleCheck.provider(new SwitchingProvider<ServiceUtils>(singletonCImpl, 11));
      this.appUtilsProvider = DoubleCheck.provider(new SwitchingProvider<AppUtils>(singletonCImpl, 12));
      this.notificatorProvider = DoubleCheck.provider(new SwitchingProvider<Notificator>(singletonCImpl, 13));
      this.uiAbvErrorHandlerProvider = DoubleCheck.provider(new SwitchingProvider<UiAbvErrorHandler>(singletonCImpl, 14));
      // One CompletableJob is cached and handed to MainActivity, LoginFragment and the
      // AbvViewModel, FoldersViewModel and SettingsViewModel instances, so all of them share one
      // job object.
      this.provideSupervisorJobProvider = DoubleCheck.provider(new SwitchingProvider<CompletableJob>(singletonCImpl, 15));
      this.keyboardUtilsProvider = DoubleCheck.provider(new SwitchingProvider<KeyboardUtils>(singletonCImpl, 16));
      this.firebaseWrapperProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseWrapper>(singletonCImpl, 17));
      this.metricUtilsProvider = DoubleCheck.provider(new SwitchingProvider<MetricUtils>(singletonCImpl, 18));
      this.dateUtilsProvider = DoubleCheck.provider(new SwitchingProvider<DateUtils>(singletonCImpl, 19));
      // NotificationMessage is cached, but the AbvRepository inside it is made by abvRepository()
      // at that first creation and belongs to this instance alone.
      this.notificationMessageProvider = DoubleCheck.provider(new SwitchingProvider<NotificationMessage>(singletonCImpl, 20));
    }

    /**
     * Hilt calls this for the application object. The member setting is done in
     * injectAbvEmailAppApplication2.
     */
    @Override
    public void injectAbvEmailAppApplication(AbvEmailAppApplication abvEmailAppApplication) {
      injectAbvEmailAppApplication2(abvEmailAppApplication);
    }

    /**
     * Returns the same cached instance that injected classes receive. The first call also creates
     * and caches ConverterUtils.
     */
    @Override
    public QuotasUtils provideQuotasUtils() {
      return quotasUtilsProvider.get();
    }

    @Override
    public ConverterUtils provideConverterUtils() {
      return converterUtilsProvider.get();
    }

    /**
     * Broadcast receivers are injected from this application component, so they can only receive
     * application-wide objects.
     */
    @Override
    public void injectNotificationMessage_DeleteMessageReceiver(
        NotificationMessage.DeleteMessageReceiver deleteMessageReceiver) {
      injectDeleteMessageReceiver(deleteMessageReceiver);
    }

    @Override
    public void injectNotificationMessage_MarkMessageReceiver(
        NotificationMessage.MarkMessageReceiver markMessageReceiver) {
      injectMarkMessageReceiver(markMessageReceiver);
    }

    /**
     * Returns an empty set, so no value is contributed for this Hilt setting and Hilt's default
     * behavior applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder. The caller must supply a SavedStateHandleHolder before
     * build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Services have no activity parent, so their builder links only to this component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets three members: a fresh repository, the cached migration helper and a newly made worker
     * factory. Traced from a cold start, abvRepository() here creates the api service,
     * AuthHandler, Gson, connectivity handler, database and EmailUtils. The migration helper then
     * reuses the database just cached.
     */
    private AbvEmailAppApplication injectAbvEmailAppApplication2(
        AbvEmailAppApplication instance) {
      AbvEmailAppApplication_MembersInjector.injectRepository(instance, abvRepository());
      AbvEmailAppApplication_MembersInjector.injectOldDbMigrationHelper(instance, oldDbMigrationHelperProvider.get());
      AbvEmailAppApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * The delete and mark receivers get the same three cached helpers, set through the shared
     * abstract-receiver injector, so both receiver types behave alike in what they hold.
     */
    private NotificationMessage.DeleteMessageReceiver injectDeleteMessageReceiver(
        NotificationMessage.DeleteMessageReceiver instance) {
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectServiceUtils(instance, serviceUtilsProvider.get());
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectNotificator(instance, notificatorProvider.get());
      return instance;
    }

    private NotificationMessage.MarkMessageReceiver injectMarkMessageReceiver(
        NotificationMessage.MarkMessageReceiver instance) {
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectServiceUtils(instance, serviceUtilsProvider.get());
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
      NotificationMessage_AbstractMessageActionReceiver_MembersInjector.injectNotificator(instance, notificatorProvider.get());
      return instance;
    }

    /**
     * Points at the DelegateFactory from initialize, which forwards to the cached api service once
     * setDelegate has run.
     */
    Provider<AbvApiService> provideApiServiceProvider;

    /**
     * Cached Gson, used by both auth handler types.
     */
    Provider<Gson> provideGsonProvider;

    /**
     * Cached AuthHandler, given to AbvApiService and to every AbvRepository.
     * ChangeableProfileAbvRepository works with its own handler instead.
     */
    Provider<AuthHandler> authHandlerProvider;

    /**
     * Cached database, shared by the repositories, both auth handler types, OldDbMigrationHelper
     * and ChangeableProfileAbvRepository.
     */
    Provider<AbvDatabase> provideDbProvider;

    /**
     * Cached connectivity handler, also injected directly into MainActivity and LoadingFragment.
     */
    Provider<NetworkConnectivityHandler> networkConnectivityHandlerProvider;

    /**
     * Cached EmailUtils, used by the repositories, several fragments, AbvFlexboxLayout and
     * SendMessageService.
     */
    Provider<EmailUtils> emailUtilsProvider;

    /**
     * Needs the application Context and the cached database, and is only requested while the
     * application is injected.
     */
    Provider<OldDbMigrationHelper> oldDbMigrationHelperProvider;

    /**
     * Held by SingleCheck rather than DoubleCheck, unlike the other application-level providers.
     */
    Provider<DeleteMessageFromNotification_AssistedFactory> deleteMessageFromNotification_AssistedFactoryProvider;

    Provider<MarkMessageFromNotification_AssistedFactory> markMessageFromNotification_AssistedFactoryProvider;

    /**
     * Cached ServiceUtils, used by MainActivity, ComposeMessageFragment and both notification
     * receivers.
     */
    Provider<ServiceUtils> serviceUtilsProvider;

    Provider<AppUtils> appUtilsProvider;

    /**
     * Cached Notificator, shared by the receivers, MainActivity, NotificationFragment,
     * SendMessageService and NotificationMessage.
     */
    Provider<Notificator> notificatorProvider;

    /**
     * DataModule creates the job once, and DoubleCheck keeps that one job for the whole component.
     */
    Provider<CompletableJob> provideSupervisorJobProvider;

    Provider<KeyboardUtils> keyboardUtilsProvider;

    Provider<FirebaseWrapper> firebaseWrapperProvider;

    Provider<MetricUtils> metricUtilsProvider;

    Provider<DateUtils> dateUtilsProvider;

    /**
     * Cached, so AbvFirebaseService and AbvHmsMessageService receive the same NotificationMessage.
     */
    Provider<NotificationMessage> notificationMessageProvider;

    /**
     * Cached error handler, passed to MainActivity and, through the base-fragment injector, to
     * every fragment listed in FragmentCImpl.
     */
    Provider<UiAbvErrorHandler> uiAbvErrorHandlerProvider;

    /**
     * A single provider class serves all application bindings, and the id chosen in initialize
     * selects which switch branch builds the object. It never caches; caching comes from the
     * DoubleCheck or SingleCheck wrapper around it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Must be one of the case labels 0 to 20. Any other value makes get() throw AssertionError
       * carrying the id.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Each branch's result is cast to T unchecked. The id and the type parameter chosen in
       * initialize must therefore name the same binding, or the caller gets a ClassCastException.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // bg.abv.andro.emailapp.data.network.AbvApiService 
          // Passes the cached AuthHandler. When this branch runs through AuthHandler's Lazy, that
          // handler already exists, so there is no loop.
          return (T) DataModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.authHandlerProvider.get());

          case 1: // bg.abv.andro.emailapp.data.network.AuthHandler 
          // Receives a Lazy over the delegate provider instead of the api service itself, so
          // building AuthHandler does not enter case 0 while AuthHandler is still being
          // constructed.
          return (T) new AuthHandler(DoubleCheck.lazy(singletonCImpl.provideApiServiceProvider), singletonCImpl.provideGsonProvider.get(), singletonCImpl.networkConnectivityHandlerProvider.get(), singletonCImpl.provideDbProvider.get());

          case 2: // com.google.gson.Gson 
          return (T) DataModule_ProvideGsonFactory.provideGson();

          case 3: // bg.abv.andro.emailapp.data.network.NetworkConnectivityHandler 
          // The Context is read from the module each time this branch runs, and the DoubleCheck
          // wrapper ensures it runs once.
          return (T) new NetworkConnectivityHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // bg.abv.andro.emailapp.data.db.AbvDatabase 
          // DataModule decides how the database is built. This branch only supplies the
          // application Context.
          return (T) DataModule_ProvideDbFactory.provideDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // bg.abv.andro.emailapp.utils.EmailUtils 
          return (T) new EmailUtils();

          case 6: // bg.abv.andro.emailapp.utils.OldDbMigrationHelper 
          // Asking for the database here reuses the cached instance if the repository already
          // created it.
          return (T) new OldDbMigrationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDbProvider.get());

          case 7: // bg.abv.andro.emailapp.services.DeleteMessageFromNotification_AssistedFactory 
          // Anonymous factory. Each create call builds a worker from the WorkManager-supplied
          // Context and parameters plus a brand-new ChangeableProfileAbvRepository, so two
          // deletions never share a repository.
          return (T) new DeleteMessageFromNotification_AssistedFactory() {
            @Override
            public DeleteMessageFromNotification create(Context context,
                WorkerParameters workerParams) {
              return new DeleteMessageFromNotification(context, workerParams, singletonCImpl.changeableProfileAbvRepository());
            }
          };

          case 8: // bg.abv.andro.emailapp.services.MarkMessageFromNotification_AssistedFactory 
          // Same shape as the delete factory. Each mark worker gets its own
          // ChangeableProfileAbvRepository and, inside it, its own ChangeableProfileAuthHandler.
          return (T) new MarkMessageFromNotification_AssistedFactory() {
            @Override
            public MarkMessageFromNotification create(Context context, WorkerParameters workerParams) {
              return new MarkMessageFromNotification(context, workerParams, singletonCImpl.changeableProfileAbvRepository());
            }
          };

          case 9: // bg.abv.andro.emailapp.utils.QuotasUtils 
          // Reads converterUtilsProvider, so building QuotasUtils first also creates and caches
          // ConverterUtils.
          return (T) new QuotasUtils(singletonCImpl.converterUtilsProvider.get());

          case 10: // bg.abv.andro.emailapp.utils.ConverterUtils 
          return (T) new ConverterUtils();

          case 11: // bg.abv.andro.emailapp.utils.ServiceUtils 
          // ServiceUtils, Notificator and NotificationMessage are the only branches besides the
          // data layer that read the application Context.
          return (T) new ServiceUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // bg.abv.andro.emailapp.utils.AppUtils 
          return (T) new AppUtils();

          case 13: // bg.abv.andro.emailapp.utils.Notificator 
          return (T) new Notificator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // bg.abv.andro.emailapp.ui.views.UiAbvErrorHandler 
          return (T) new UiAbvErrorHandler();

          case 15: // kotlinx.coroutines.CompletableJob 
          // DataModule builds the job, and DoubleCheck keeps one for the whole application
          // component.
          return (T) DataModule_ProvideSupervisorJobFactory.provideSupervisorJob();

          case 16: // bg.abv.andro.emailapp.utils.KeyboardUtils 
          return (T) new KeyboardUtils();

          case 17: // bg.abv.andro.emailapp.analytics.FirebaseWrapper 
          return (T) new FirebaseWrapper();

          case 18: // bg.abv.andro.emailapp.utils.MetricUtils 
          return (T) new MetricUtils();

          case 19: // bg.abv.andro.emailapp.utils.DateUtils 
          return (T) new DateUtils();

          case 20: // bg.abv.andro.emailapp.services.NotificationMessage 
          // Takes its repository from a direct abvRepository() call, so this cached instance keeps
          // a repository separate from the ones injected into the messaging services.
          return (T) new NotificationMessage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.abvRepository(), singletonCImpl.appUtilsProvider.get(), singletonCImpl.notificatorProvider.get());

          // Reached only if a SwitchingProvider is built with an id that has no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one retained component per request. build() refuses to run until savedStateHandleHolder
   * has been given.
   */
  private static final class ActivityRetainedCBuilder implements AbvEmailAppApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at once with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if the holder setter was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * In Hilt, this is the component kept across an activity's configuration changes. Here it holds
   * one cached binding and is the parent of the activity and view-model components.
   */
  private static final class ActivityRetainedCImpl extends AbvEmailAppApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);

    }

    /**
     * Wraps the lifecycle provider in DoubleCheck, so getActivityRetainedLifecycle returns one
     * object for this retained component and a different one for every other retained component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Returns a new activity builder on each call, linked to this retained component, so
     * activities built from it share its lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Uses the same id-switch scheme as the application-level provider but has a single case. Any
     * id other than 0 throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs the activity before build(); checkBuilderRequirement throws IllegalStateException
   * otherwise.
   */
  private static final class ActivityCBuilder implements AbvEmailAppApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. It caches nothing of its own, so every object it injects comes from
   * the application component.
   */
  private static final class ActivityCImpl extends AbvEmailAppApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Hilt calls this when MainActivity is created. All nine members come from application-wide
     * cached providers.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Each call makes a new InternalFactoryFactory from the current key map and a fresh
     * ViewModelCBuilder. That builder later produces one ViewModelC for each view model created.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Keys are class-name strings for the seven Hilt view models, wrapped by LazyClassKeyMap so
     * lookups by Class still match them. Hilt's view-model factory checks a requested class
     * against these keys, so a view model left out of this map would not be routed to the Hilt
     * map.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(7).put(AbvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AbvViewModel_HiltModules.KeyModule.provide()).put(AddContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddContactViewModel_HiltModules.KeyModule.provide()).put(ComposeMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ComposeMessageViewModel_HiltModules.KeyModule.provide()).put(FoldersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FoldersViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegistrationViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Also a fresh builder per call, tied to the retained component rather than to this activity
     * component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get a builder that links them to this activity component and its parents.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached straight to the activity get a builder that links them here, without a
      // fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each value is the cached application instance, so two MainActivity objects receive identical
     * helpers and share one supervisor job.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      MainActivity_MembersInjector.injectNotificator(instance, singletonCImpl.notificatorProvider.get());
      MainActivity_MembersInjector.injectNetworkConnectivityHandler(instance, singletonCImpl.networkConnectivityHandlerProvider.get());
      MainActivity_MembersInjector.injectServiceUtils(instance, singletonCImpl.serviceUtilsProvider.get());
      MainActivity_MembersInjector.injectSupervisorJob(instance, singletonCImpl.provideSupervisorJobProvider.get());
      MainActivity_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      MainActivity_MembersInjector.injectConverterUtils(instance, singletonCImpl.converterUtilsProvider.get());
      MainActivity_MembersInjector.injectQuotasUtils(instance, singletonCImpl.quotasUtilsProvider.get());
      MainActivity_MembersInjector.injectFirebaseWrapper(instance, singletonCImpl.firebaseWrapperProvider.get());
      return instance;
    }
  }

  private static final class FragmentCBuilder implements AbvEmailAppApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Must be set before build(); a null fragment is rejected by the setter.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component with no cached bindings of its own. Every member it injects is an
   * application singleton.
   */
  private static final class FragmentCImpl extends AbvEmailAppApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Each public inject method forwards to a private method that sets members. Those private
     * methods set base-class members first and then the subclass's own.
     */
    @Override
    public void injectAddContactFragment(AddContactFragment addContactFragment) {
      injectAddContactFragment2(addContactFragment);
    }

    @Override
    public void injectAddFolderFragment(AddFolderFragment addFolderFragment) {
      injectAddFolderFragment2(addFolderFragment);
    }

    @Override
    public void injectAutoReplyFragment(AutoReplyFragment autoReplyFragment) {
      injectAutoReplyFragment2(autoReplyFragment);
    }

    @Override
    public void injectComposeMessageFragment(ComposeMessageFragment composeMessageFragment) {
      injectComposeMessageFragment2(composeMessageFragment);
    }

    @Override
    public void injectContactsFragment(ContactsFragment contactsFragment) {
      injectContactsFragment2(contactsFragment);
    }

    @Override
    public void injectContentFragment(ContentFragment contentFragment) {
      injectContentFragment2(contentFragment);
    }

    @Override
    public void injectEmailRecoverFragment(EmailRecoverFragment emailRecoverFragment) {
      injectEmailRecoverFragment2(emailRecoverFragment);
    }

    @Override
    public void injectForgottenPasswordFragment(
        ForgottenPasswordFragment forgottenPasswordFragment) {
      injectForgottenPasswordFragment2(forgottenPasswordFragment);
    }

    @Override
    public void injectInboxFragment(InboxFragment inboxFragment) {
      injectInboxFragment2(inboxFragment);
    }

    @Override
    public void injectInfoFragment(InfoFragment infoFragment) {
      injectInfoFragment2(infoFragment);
    }

    @Override
    public void injectLoadingFragment(LoadingFragment loadingFragment) {
      injectLoadingFragment2(loadingFragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectManageFoldersFragment(ManageFoldersFragment manageFoldersFragment) {
      injectManageFoldersFragment2(manageFoldersFragment);
    }

    @Override
    public void injectManageProfilesFragment(ManageProfilesFragment manageProfilesFragment) {
      injectManageProfilesFragment2(manageProfilesFragment);
    }

    @Override
    public void injectMoveMessagesFragment(MoveMessagesFragment moveMessagesFragment) {
      injectMoveMessagesFragment2(moveMessagesFragment);
    }

    @Override
    public void injectNotificationFragment(NotificationFragment notificationFragment) {
      injectNotificationFragment2(notificationFragment);
    }

    @Override
    public void injectOpenMessageFragment(OpenMessageFragment openMessageFragment) {
      injectOpenMessageFragment2(openMessageFragment);
    }

    @Override
    public void injectPrivacyDataFragment(PrivacyDataFragment privacyDataFragment) {
      injectPrivacyDataFragment2(privacyDataFragment);
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment registrationFragment) {
      injectRegistrationFragment2(registrationFragment);
    }

    @Override
    public void injectRenameFolderFragment(RenameFolderFragment renameFolderFragment) {
      injectRenameFolderFragment2(renameFolderFragment);
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
      injectSearchFragment2(searchFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectSignatureFragment(SignatureFragment signatureFragment) {
      injectSignatureFragment2(signatureFragment);
    }

    @Override
    public void injectThemeFragment(ThemeFragment themeFragment) {
      injectThemeFragment2(themeFragment);
    }

    /**
     * Delegates to the activity, so fragment view models are matched against the same seven keys
     * and built by the same kind of ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views created inside a fragment get a component linked to this fragment as well as to the
      // activity.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Receives the error handler through the base-fragment injector and KeyboardUtils through its
     * own injector.
     */
    private AddContactFragment injectAddContactFragment2(AddContactFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AddContactFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    /**
     * AddFolderFragment and RenameFolderFragment share the abstract change-folder injector for
     * KeyboardUtils.
     */
    private AddFolderFragment injectAddFolderFragment2(AddFolderFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AbstractChangeFolderFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    private AutoReplyFragment injectAutoReplyFragment2(AutoReplyFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AutoReplyFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    /**
     * Receives six members, the most of any fragment here, all of them application singletons.
     */
    private ComposeMessageFragment injectComposeMessageFragment2(ComposeMessageFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      ComposeMessageFragment_MembersInjector.injectAppUtils(instance, singletonCImpl.appUtilsProvider.get());
      ComposeMessageFragment_MembersInjector.injectMetricUtils(instance, singletonCImpl.metricUtilsProvider.get());
      ComposeMessageFragment_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      ComposeMessageFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      ComposeMessageFragment_MembersInjector.injectServiceUtils(instance, singletonCImpl.serviceUtilsProvider.get());
      return instance;
    }

    /**
     * Receives nothing beyond the base-fragment error handler, like the other fragments with a
     * single line here.
     */
    private ContactsFragment injectContactsFragment2(ContactsFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private ContentFragment injectContentFragment2(ContentFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private EmailRecoverFragment injectEmailRecoverFragment2(EmailRecoverFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private ForgottenPasswordFragment injectForgottenPasswordFragment2(
        ForgottenPasswordFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    /**
     * InboxFragment and SearchFragment share the abstract message-list injector for MetricUtils
     * and DateUtils before their own members.
     */
    private InboxFragment injectInboxFragment2(InboxFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AbstractMessagesListFragment_MembersInjector.injectMetricUtils(instance, singletonCImpl.metricUtilsProvider.get());
      AbstractMessagesListFragment_MembersInjector.injectDateUtils(instance, singletonCImpl.dateUtilsProvider.get());
      InboxFragment_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      InboxFragment_MembersInjector.injectConverterUtils(instance, singletonCImpl.converterUtilsProvider.get());
      return instance;
    }

    /**
     * QuotasUtils and ConverterUtils are both cached, and the QuotasUtils passed here wraps that
     * same ConverterUtils.
     */
    private InfoFragment injectInfoFragment2(InfoFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      InfoFragment_MembersInjector.injectQuotasUtils(instance, singletonCImpl.quotasUtilsProvider.get());
      InfoFragment_MembersInjector.injectConverterUtils(instance, singletonCImpl.converterUtilsProvider.get());
      InfoFragment_MembersInjector.injectAppUtils(instance, singletonCImpl.appUtilsProvider.get());
      return instance;
    }

    /**
     * Receives the connectivity handler that MainActivity also holds.
     */
    private LoadingFragment injectLoadingFragment2(LoadingFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      LoadingFragment_MembersInjector.injectNetworkConnectivityHandler(instance, singletonCImpl.networkConnectivityHandlerProvider.get());
      return instance;
    }

    /**
     * Receives the shared supervisor job, the same one given to MainActivity and three of the view
     * models.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      LoginFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      LoginFragment_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      LoginFragment_MembersInjector.injectSupervisorJob(instance, singletonCImpl.provideSupervisorJobProvider.get());
      return instance;
    }

    private ManageFoldersFragment injectManageFoldersFragment2(ManageFoldersFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private ManageProfilesFragment injectManageProfilesFragment2(ManageProfilesFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private MoveMessagesFragment injectMoveMessagesFragment2(MoveMessagesFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    /**
     * Notificator here is the cached instance the broadcast receivers, MainActivity and
     * SendMessageService also get.
     */
    private NotificationFragment injectNotificationFragment2(NotificationFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      NotificationFragment_MembersInjector.injectNotificator(instance, singletonCImpl.notificatorProvider.get());
      NotificationFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    /**
     * DateUtils and EmailUtils both come from the application caches.
     */
    private OpenMessageFragment injectOpenMessageFragment2(OpenMessageFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      OpenMessageFragment_MembersInjector.injectDateUtils(instance, singletonCImpl.dateUtilsProvider.get());
      OpenMessageFragment_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      return instance;
    }

    private PrivacyDataFragment injectPrivacyDataFragment2(PrivacyDataFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      PrivacyDataFragment_MembersInjector.injectAppUtils(instance, singletonCImpl.appUtilsProvider.get());
      return instance;
    }

    private RegistrationFragment injectRegistrationFragment2(RegistrationFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      RegistrationFragment_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      return instance;
    }

    private RenameFolderFragment injectRenameFolderFragment2(RenameFolderFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AbstractChangeFolderFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    /**
     * Same list-fragment members as InboxFragment, followed by KeyboardUtils instead of the email
     * and converter helpers.
     */
    private SearchFragment injectSearchFragment2(SearchFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      AbstractMessagesListFragment_MembersInjector.injectMetricUtils(instance, singletonCImpl.metricUtilsProvider.get());
      AbstractMessagesListFragment_MembersInjector.injectDateUtils(instance, singletonCImpl.dateUtilsProvider.get());
      SearchFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }

    private SignatureFragment injectSignatureFragment2(SignatureFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      SignatureFragment_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    private ThemeFragment injectThemeFragment2(ThemeFragment instance) {
      BaseFragment_MembersInjector.injectUiAbvErrorHandler(instance, singletonCImpl.uiAbvErrorHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Needs a View before build(). It ties the view's component to the fragment, activity, retained
   * and application components.
   */
  private static final class ViewWithFragmentCBuilder implements AbvEmailAppApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Has no inject methods or bindings and only holds references to its parents.
   */
  private static final class ViewWithFragmentCImpl extends AbvEmailAppApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds components for views attached to an activity directly, with no fragment parent.
   */
  private static final class ViewCBuilder implements AbvEmailAppApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Injects the two custom views, both from application-wide caches.
   */
  private static final class ViewCImpl extends AbvEmailAppApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectAbvFlexboxLayout(AbvFlexboxLayout abvFlexboxLayout) {
      injectAbvFlexboxLayout2(abvFlexboxLayout);
    }

    @Override
    public void injectSearchableToolbarView(SearchableToolbarView searchableToolbarView) {
      injectSearchableToolbarView2(searchableToolbarView);
    }

    /**
     * AbvFlexboxLayout gets EmailUtils and KeyboardUtils, the same objects used by the fragments.
     */
    private AbvFlexboxLayout injectAbvFlexboxLayout2(AbvFlexboxLayout instance) {
      AbvFlexboxLayout_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      AbvFlexboxLayout_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }

    private SearchableToolbarView injectSearchableToolbarView2(SearchableToolbarView instance) {
      SearchableToolbarView_MembersInjector.injectKeyboardUtils(instance, singletonCImpl.keyboardUtilsProvider.get());
      return instance;
    }
  }

  /**
   * build() requires both a SavedStateHandle and a ViewModelLifecycle. A missing value makes
   * checkBuilderRequirement throw IllegalStateException, and a null one makes its setter throw
   * NullPointerException.
   */
  private static final class ViewModelCBuilder implements AbvEmailAppApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Hilt creates one of these per view model. Its providers are not cached, so every get() builds
   * a new view model, and keeping it alive is left to the owner's ViewModelStore.
   */
  private static final class ViewModelCImpl extends AbvEmailAppApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    Provider<AbvViewModel> abvViewModelProvider;

    Provider<AddContactViewModel> addContactViewModelProvider;

    Provider<ComposeMessageViewModel> composeMessageViewModelProvider;

    Provider<FoldersViewModel> foldersViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<RegistrationViewModel> registrationViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Providers are plain SwitchingProviders with no DoubleCheck, and ids 0 to 6 match the case
     * order in get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.abvViewModelProvider = new SwitchingProvider<AbvViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addContactViewModelProvider = new SwitchingProvider<AddContactViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.composeMessageViewModelProvider = new SwitchingProvider<ComposeMessageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.foldersViewModelProvider = new SwitchingProvider<FoldersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.registrationViewModelProvider = new SwitchingProvider<RegistrationViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.settingsViewModelProvider = new SwitchingProvider<SettingsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
    }

    /**
     * Keys are class-name strings matched by LazyClassKeyMap, and raw casts let each typed
     * provider fit the ViewModel value type. Hilt's factory picks the provider for the requested
     * class and calls get() to build it.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(7).put(AbvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (abvViewModelProvider))).put(AddContactViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (addContactViewModelProvider))).put(ComposeMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (composeMessageViewModelProvider))).put(FoldersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (foldersViewModelProvider))).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (loginViewModelProvider))).put(RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (registrationViewModelProvider))).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (settingsViewModelProvider))).build());
    }

    /**
     * Empty, so no view model here is built through assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // bg.abv.andro.emailapp.ui.viewModels.AbvViewModel 
          // Each view model gets a repository built just for it. AbvViewModel, FoldersViewModel
          // and SettingsViewModel also share the single application supervisor job.
          return (T) new AbvViewModel(singletonCImpl.abvRepository(), singletonCImpl.provideSupervisorJobProvider.get());

          case 1: // bg.abv.andro.emailapp.ui.viewModels.AddContactViewModel 
          return (T) new AddContactViewModel(singletonCImpl.abvRepository());

          case 2: // bg.abv.andro.emailapp.ui.viewModels.ComposeMessageViewModel 
          return (T) new ComposeMessageViewModel(singletonCImpl.abvRepository());

          case 3: // bg.abv.andro.emailapp.ui.viewModels.FoldersViewModel 
          // FoldersViewModel is the only view model here that receives the application Context.
          return (T) new FoldersViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.abvRepository(), singletonCImpl.provideSupervisorJobProvider.get());

          case 4: // bg.abv.andro.emailapp.ui.viewModels.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.abvRepository());

          case 5: // bg.abv.andro.emailapp.ui.viewModels.RegistrationViewModel 
          return (T) new RegistrationViewModel(singletonCImpl.abvRepository());

          case 6: // bg.abv.andro.emailapp.ui.viewModels.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.abvRepository(), singletonCImpl.provideSupervisorJobProvider.get());

          // Reached only for an id outside 0 to 6.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs the service before build(). The resulting component links only to the application
   * component.
   */
  private static final class ServiceCBuilder implements AbvEmailAppApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AbvEmailAppApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-service component that injects the three services from application bindings.
   */
  private static final class ServiceCImpl extends AbvEmailAppApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectAbvFirebaseService(AbvFirebaseService abvFirebaseService) {
      injectAbvFirebaseService2(abvFirebaseService);
    }

    @Override
    public void injectAbvHmsMessageService(AbvHmsMessageService abvHmsMessageService) {
      injectAbvHmsMessageService2(abvHmsMessageService);
    }

    @Override
    public void injectSendMessageService(SendMessageService sendMessageService) {
      injectSendMessageService2(sendMessageService);
    }

    /**
     * Both messaging services get a fresh AbvRepository plus the cached NotificationMessage, which
     * holds a separate repository of its own.
     */
    private AbvFirebaseService injectAbvFirebaseService2(AbvFirebaseService instance) {
      AbvFirebaseService_MembersInjector.injectRepository(instance, singletonCImpl.abvRepository());
      AbvFirebaseService_MembersInjector.injectNotificationMessage(instance, singletonCImpl.notificationMessageProvider.get());
      return instance;
    }

    private AbvHmsMessageService injectAbvHmsMessageService2(AbvHmsMessageService instance) {
      AbvHmsMessageService_MembersInjector.injectRepository(instance, singletonCImpl.abvRepository());
      AbvHmsMessageService_MembersInjector.injectNotificationMessage(instance, singletonCImpl.notificationMessageProvider.get());
      return instance;
    }

    /**
     * SendMessageService instead receives a new ChangeableProfileAbvRepository, with its own
     * ChangeableProfileAuthHandler, plus the cached Notificator and EmailUtils.
     */
    private SendMessageService injectSendMessageService2(SendMessageService instance) {
      SendMessageService_MembersInjector.injectRepository(instance, singletonCImpl.changeableProfileAbvRepository());
      SendMessageService_MembersInjector.injectNotificator(instance, singletonCImpl.notificatorProvider.get());
      SendMessageService_MembersInjector.injectEmailUtils(instance, singletonCImpl.emailUtilsProvider.get());
      return instance;
    }
  }
}
