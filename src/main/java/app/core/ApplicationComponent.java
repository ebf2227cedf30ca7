/*
 * Hand-built Hilt dependency graph, nested by lifetime. The application component lazily builds
 * and caches one SessionInfoProvider, then one ApiClient built from it, then one BankingApi
 * created from that client's getRetrofit() result. Each of the three lives in its own volatile
 * field, guarded by double-checked locking on a sentinel. retainedComponentBuilder yields a
 * ServiceScope, which caches its own retained lifecycle and hands out activity builders. Those
 * builders need activity(...) before build() and yield FragmentComponentImpl, which injects the
 * shared BankingApi into controllers and supplies a view-model factory whose builder needs
 * savedStateHandle(...) before build().
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import app.banking.helpers2.PreferenceUtils;
import app.core.network.client.RequestHeaderSource;
import app.network2.ApiClient;
import app.network2.BankingApi;
import app.session2.SessionInfoProvider;

import com.banking.IFSApplication;
import com.banking.landingpage.controllers.LandingPageController;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class ApplicationComponent extends ServiceComponent {

    /**
     * Activity-retained scope. Each build() of ActivityComponentBuilder makes a new one, with its
     * own lazily created retained lifecycle, while all of them share the one application component
     * and its caches.
     */
    public static final class ServiceScope extends FragmentComponent {

        /**
         * View-model component produced by ActivityLoaderImpl.build(); its Hilt view-model map is
         * empty, so this component supplies no view model.
         */
        public static final class ScopeModule extends ViewComponent {
            public ScopeModule(ApplicationComponent appComponent, ApplicationComponent.ServiceScope serviceScope, SavedStateHandle lifecycleOwner) {
            }

            @Override
            public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
                return Collections.emptyMap();
            }
        }

        /**
         * Activity component builder; activityComponentBuilder() creates a new one on each call,
         * so the activity set on one builder is not seen by another.
         */
        public static final class ActivityScopeImpl implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            public Activity activity;
            public final ApplicationComponent appComponent;
            public final ApplicationComponent.ServiceScope serviceScope;

            public ActivityScopeImpl(ApplicationComponent appComponent, ApplicationComponent.ServiceScope serviceScope) {
                this.appComponent = appComponent;
                this.serviceScope = serviceScope;
            }

            @Override
            public ActivityScopeImpl activity(Activity activity) {
                // Null is rejected here at once, so the check in build() fails only when
                // activity(...) was never called on this builder.
                this.activity = Objects.requireNonNull(activity);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // The activity must have been set before the component is built.
                Objects.requireNonNull(activity, "android.app.Activity must be set");
                return new FragmentComponentImpl(appComponent, serviceScope, activity);
            }
        }

        /**
         * View-model component builder; each getHiltInternalFactoryFactory call creates a fresh
         * one bound to the same outer components.
         */
        public static final class ActivityLoaderImpl implements ViewModelComponentBuilder {
            public SavedStateHandle lifecycleOwner;
            public ViewModelLifecycle viewModelLifecycle;
            public final ApplicationComponent appComponent;
            public final ApplicationComponent.ServiceScope serviceScope;

            public ActivityLoaderImpl(ApplicationComponent appComponent, ApplicationComponent.ServiceScope serviceScope) {
                this.appComponent = appComponent;
                this.serviceScope = serviceScope;
            }

            @Override
            public ActivityLoaderImpl savedStateHandle(SavedStateHandle handle) {
                // Null is rejected here, so the check in build() fails only when
                // savedStateHandle(...) was never called.
                this.lifecycleOwner = Objects.requireNonNull(handle);
                return this;
            }

            @Override
            public ActivityLoaderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Only the handle is required: a build without any viewModelLifecycle(...) call
                // still succeeds.
                Objects.requireNonNull(lifecycleOwner, "androidx.lifecycle.SavedStateHandle must be set");
                return new ScopeModule(appComponent, serviceScope, lifecycleOwner);
            }
        }

        /**
         * Activity component; it keeps both outer components so its injections reach the
         * application-wide caches.
         */
        public static final class FragmentComponentImpl extends ActivityComponent {
            public final ApplicationComponent appComponent;
            public final ApplicationComponent.ServiceScope serviceScope;

            public FragmentComponentImpl(ApplicationComponent appComponent, ApplicationComponent.ServiceScope serviceScope, Activity activity) {
                this.appComponent = appComponent;
                this.serviceScope = serviceScope;
            }

            @Override
            public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // The key set is empty, so no view-model keys are registered, which matches the
                // empty map returned by ScopeModule.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                        Collections.<String>emptySet(),
                        new ActivityLoaderImpl(appComponent, serviceScope));
            }

            @Override
            public void injectController(LandingPageController controller) {
                // Every controller receives the same BankingApi instance, because getDataSource
                // caches it on the application component; the first call anywhere may build the
                // whole SessionInfoProvider, ApiClient and BankingApi chain.
                controller.bankingApi = this.appComponent.getDataSource();
            }
        }

        /**
         * Reference to this scope that is handed to each new activity builder as its outer scope.
         */
        public final ApplicationComponent.ServiceScope self = this;
        /**
         * Holds a MemoizedSentinel until the first getActivityRetainedLifecycle call stores the
         * lifecycle; it is volatile so that the unlocked first read sees a fully stored value.
         */
        public volatile Object scopeCache = new MemoizedSentinel();
        public final ApplicationComponent appComponent;

        public ServiceScope(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Fast path: once the lifecycle is stored the field is no sentinel, and the lifecycle
            // is returned without taking a lock.
            Object componentCache = scopeCache;
            if (componentCache instanceof MemoizedSentinel) {
                // Locks on the sentinel object itself; each cache field starts with its own
                // sentinel instance, so each field gets its own lock.
                synchronized(componentCache) {
                    // Re-read under the lock, so a thread that waited here finds the value another
                    // thread stored and reuses it instead of building a second one.
                    componentCache = scopeCache;
                    if(componentCache instanceof MemoizedSentinel) {
                        componentCache = new RetainedLifecycleImpl();
                        reentrantCheck(scopeCache, componentCache);
                        scopeCache = componentCache;
                    }
                }
            }
            return (dagger.hilt.android.ActivityRetainedLifecycle) componentCache;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityScopeImpl(appComponent, self);
        }
    }

    /**
     * Retained-component builder with no setters, so build() alone is enough and each call returns
     * a fresh ServiceScope.
     */
    public static final class ActivityComponentBuilder implements ActivityRetainedComponentBuilder {
        public final ApplicationComponent appComponent;

        public ActivityComponentBuilder(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            return new ServiceScope(appComponent);
        }

    }

    /**
     * Stores the modules only; nothing in the graph is built until one of the getters is first
     * called.
     */
    public ApplicationComponent(dagger.hilt.android.internal.modules.ApplicationContextModule appContainer, AppModule module) {
        this.module = module;
        this.appContainer = appContainer;
    }

    @Override
    public BankingApi getDataSource() {
        // Same double-checked pattern as getActivityRetainedLifecycle. The first call goes through
        // getRequestHeaderProvider and then getRequestHeaderData, so a single call can fill all
        // three caches, and later calls return the cached BankingApi without locking.
        Object componentCache = serviceCache;
        if (componentCache instanceof MemoizedSentinel) {
            synchronized(componentCache) {
                componentCache = serviceCache;
                if(componentCache instanceof MemoizedSentinel) {
                    ApiClient serviceFactory = getRequestHeaderProvider();
                    componentCache = serviceFactory.getRetrofit().create(BankingApi.class);
                    // Without this check, a null from create would be cached; null is no sentinel,
                    // so it would be returned from then on.
                    Objects.requireNonNull(componentCache, "Cannot return null from a non-@Nullable @Provides method");
                    reentrantCheck(serviceCache, componentCache);
                    serviceCache = componentCache;
                }
            }
        }
        return (BankingApi) componentCache;
    }

    public final ApplicationComponent self = this;
    /**
     * Each field starts as its own sentinel and is replaced once: serviceFactoryCache by the
     * SessionInfoProvider, requestHeaderCache by the ApiClient, and serviceCache by the
     * BankingApi.
     */
    public volatile Object serviceFactoryCache = new MemoizedSentinel();
    public volatile Object requestHeaderCache = new MemoizedSentinel();
    public volatile Object serviceCache = new MemoizedSentinel();
    /**
     * Used only for the null check made before the SessionInfoProvider is built.
     */
    public final AppModule module;
    public final dagger.hilt.android.internal.modules.ApplicationContextModule appContainer;

    /**
     * Member injection of the application. IFSApplication declares no injected fields, so there is
     * nothing to set; the graph's objects are built on first use (see getDataSource).
     */
    @Override
    public void initialize(IFSApplication app) {
    }

    /**
     * Marks a cache field that has not been built yet.
     */
    public static final class MemoizedSentinel {
    }

    /**
     * Returns newInstance, after checking that building it did not re-enter the getter and store a
     * different instance already.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // If the field still holds the sentinel, no nested call stored a value and newInstance is
        // accepted. If a build re-entered the same getter on the same thread (synchronized is
        // reentrant) and stored client A, the outer build's client B differs from it and this
        // throws; if the same instance was stored, it passes.
        boolean isReentrant = !(currentInstance instanceof MemoizedSentinel);
        if (isReentrant && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call makes a new builder, so every retained scope is separate.
        return new ActivityComponentBuilder(self);
    }

    /**
     * Lazily builds the one ApiClient. The environment from PreferenceUtils is read only during
     * this first build; later calls reuse the client built with that value.
     */
    public final ApiClient getRequestHeaderProvider() {
        Object componentCache = requestHeaderCache;
        if (componentCache instanceof MemoizedSentinel) {
            synchronized(componentCache) {
                componentCache = requestHeaderCache;
                if(componentCache instanceof MemoizedSentinel) {
                    componentCache = new ApiClient(getRequestHeaderData(), PreferenceUtils.INSTANCE.getCachedEnvironment());
                    reentrantCheck(requestHeaderCache, componentCache);
                    requestHeaderCache = componentCache;
                }
            }
        }
        return (ApiClient) componentCache;
    }

    /**
     * Lazily builds the one SessionInfoProvider, which serves as the RequestHeaderSource that the
     * ApiClient is constructed with.
     */
    public final RequestHeaderSource getRequestHeaderData() {
        Object componentCache = serviceFactoryCache;
        if (componentCache instanceof MemoizedSentinel) {
            synchronized(componentCache) {
                componentCache = serviceFactoryCache;
                if(componentCache instanceof MemoizedSentinel) {
                    Objects.requireNonNull(module);
                    componentCache = new SessionInfoProvider();
                    reentrantCheck(serviceFactoryCache, componentCache);
                    serviceFactoryCache = componentCache;
                }
            }
        }
        return (RequestHeaderSource) componentCache;
    }
}
