/*
 * Builds and holds the app's object graph: one application-wide scope with four lazily created
 * shared instances (UserPrefs, OnlineUserTracker, LogRepository, PositionMonitor), plus nested
 * scopes for services, retained activity state, activities, fragments and ViewModels.
 * BaseApplication creates the root through builder(). The framework then asks for a builder for
 * each nested scope, builds it with its owner object and calls its inject methods. Each inject
 * helper reads the shared instances through the double-checked getters, so every target receives
 * the same objects. UserPrefs sits at the bottom: OnlineUserTracker and PositionMonitor both call
 * providePrefsManager. Activity and fragment scopes also assemble ViewModel factory factories from
 * the Application, empty key maps and one-element sets of default factories.
 */
package com.alleno.security;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alleno.security.activities.AddFamilyActivity;
import com.alleno.security.activities.AddProfileActivity;
import com.alleno.security.activities.AddSecurityQuestion;
import com.alleno.security.activities.EditProfileActivity;
import com.alleno.security.activities.ForgotPasswordActivity;
import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.Otp;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.activities.SignupActivity;
import com.alleno.security.activities.ViewArticle;
import com.alleno.security.activities.HomeActivityFieldInjector;
import com.alleno.security.activities.SignInActivityFieldInjector;
import com.alleno.security.activities.AddFamilyActivityFieldSetter;
import com.alleno.security.activities.AddSecurityQuestionFieldSetter;
import com.alleno.security.activities.EditProfileActivityFieldSetter;
import com.alleno.security.firebases.MyFirebaseMessagingService;
import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.firebases.MessagingServiceFieldInjector;
import com.alleno.security.fragments.AadhaarRequiredMessage;
import com.alleno.security.fragments.MapsActivity;
import com.alleno.security.fragments.TasksFragment;
import com.alleno.security.fragments.TasksFragmentInjector;
import com.alleno.security.fragments.MapSafeFragment;
import com.alleno.security.fragments.MapSafeFragmentFieldInjector;
import com.alleno.security.fragments.ProductsFragment;
import com.alleno.security.fragments.ProductsFragmentFieldInjector;
import com.alleno.security.fragments.ProfileFragment;
import com.alleno.security.fragments.ProfileFragmentFieldInjector;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.AuditScreenFragmentFieldInjector;
import com.alleno.security.fragments.MapsActivityFieldInjector;
import com.alleno.security.fragments.AadhaarRequiredInjector;
import com.alleno.security.newActivites.AboutUsPage;
import com.alleno.security.newActivites.CheckOutActivity;
import com.alleno.security.newActivites.ClubTasksFragment;
import com.alleno.security.newActivites.ComingSoonActivity;
import com.alleno.security.newActivites.DSActivity;
import com.alleno.security.newActivites.FamilySafetyScoreActivity;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.newActivites.FullAduitActivity;
import com.alleno.security.newActivites.FullProfileActivity;
import com.alleno.security.newActivites.GyroscopeActivity;
import com.alleno.security.newActivites.HCActivity;
import com.alleno.security.newActivites.IamHereNoFearActivity;
import com.alleno.security.newActivites.MyCartActivity;
import com.alleno.security.newActivites.MyNavigationActivity;
import com.alleno.security.newActivites.OffersActivity;
import com.alleno.security.newActivites.ProductActivity;
import com.alleno.security.newActivites.SearchPlacesActivity;
import com.alleno.security.newActivites.SplashScreenActivity;
import com.alleno.security.newActivites.TaskDetailsActivity;
import com.alleno.security.newActivites.TasksActivity;
import com.alleno.security.newActivites.VideoActivity;
import com.alleno.security.newActivites.ViewProductDetails;
import com.alleno.security.newActivites.SplashScreenFieldInjector;
import com.alleno.security.newActivites.TaskDetailsFieldInjector;
import com.alleno.security.newActivites.FullAuditActivityFieldInjector;
import com.alleno.security.newActivites.FullProfileActivityFieldInjector;
import com.alleno.security.newActivites.IsaFragment;
import com.alleno.security.newActivites.ProductActivityFieldInjector;
import com.alleno.security.newActivites.webViewsActivity;
import com.alleno.security.newActivites.SpecialTasksFragment;
import com.alleno.security.newActivites.FamilySafetyScoreFieldInjector;
import com.alleno.security.newActivites.FirstActivityFieldInjector;
import com.alleno.security.repository.LogRepository;
import com.alleno.security.services.PositionMonitor;
import com.alleno.security.services.TrackingService;
import com.alleno.security.services.TrackingServiceInjector;
import com.alleno.security.utils.UserPrefs;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Root scope of the graph. It keeps applicationModule and the four shared instances, and hands out
 * the builders for the service and retained-activity scopes; every nested scope reaches the shared
 * instances through ApplicationComponentImpl.this.
 */
public final class ApplicationComponentImpl extends ServiceComponent {
    /**
     * Source of the Context passed to UserPrefs and PositionMonitor and of the Application passed
     * to every ViewModel factory; it is set once in the constructor and is non-null because
     * build() checks it.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

    /**
     * Each of these four fields starts as its own MemoizedSentinel object and is replaced once by the real
     * instance. Volatile lets threads that read without the lock see the replacement. Because each
     * field has a separate MemoizedSentinel object, the four locks are independent.
     */
    private volatile Object prefsManager = new dagger.internal.MemoizedSentinel();

    /**
     * Filled by provideFirebaseManager(); after the sentinel it only ever holds an
     * OnlineUserTracker.
     */
    private volatile Object firebaseManager = new dagger.internal.MemoizedSentinel();

    /**
     * Filled by provideLogRepository(); after the sentinel it only ever holds a LogRepository.
     */
    private volatile Object logRepository = new dagger.internal.MemoizedSentinel();

    /**
     * Filled by provideTrackingManager(); after the sentinel it only ever holds a PositionMonitor.
     */
    private volatile Object trackingManager = new dagger.internal.MemoizedSentinel();

    /**
     * Only reached through ApplicationComponentBuilder.build(), which passes applicationModule to
     * Preconditions.checkBuilderRequirement first.
     */
    private ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;

    }

    /**
     * Used by BaseApplication's component supplier; setApplicationModule must be called on the
     * returned builder before build().
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new builder on each call. Each ServiceComponentImpl it builds is separate, but
        // all of them share this root's four instances.
        return new ServiceComponentBuilder();
    }

    @Override
    public void injectAppDelegate(AppDelegate arg0) {
        // Hands the work to injectAppDelegate2, which sets the worker factory; the instance that
        // helper returns is dropped here.
        injectAppDelegate2(arg0);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a fresh builder on each call, and each ActivityRetainedComponentImpl built from
        // it has its own retainedHolder, so retained lifecycles are not shared between builds.
        return new ActivityRetainedComponentBuilder();
    }

    private OnlineUserTracker provideFirebaseManager() {
        // Double-checked lazy singleton; the sentinel marks a value not created yet.
        Object local = firebaseManager;
        // Fast path: once the field holds the real object, the method returns it without taking
        // any lock.
        if (local instanceof dagger.internal.MemoizedSentinel) {
            // The lock is the MemoizedSentinel object read above, not this. After the field is replaced,
            // readers see the real instance and never lock.
            synchronized (local) {
                // Re-read inside the lock, because another thread may have finished creation while
                // this one waited; its instance is then reused instead of a second one being made.
                local = firebaseManager;
                if (local instanceof dagger.internal.MemoizedSentinel) {
                    // If UserPrefs does not exist yet, it is created first under its own lock
                    // while this lock is still held.
                    local = new OnlineUserTracker(providePrefsManager());
                    // reentrantCheck throws IllegalStateException if the field already holds a
                    // different real instance, which would mean this getter was re-entered during
                    // creation; while the field still holds the sentinel, the check passes.
                    dagger.internal.DoubleCheck.reentrantCheck(firebaseManager, (local));
                    // The volatile write publishes the fully built object to threads reading on
                    // the fast path.
                    firebaseManager = local;
                }
            }
        }
        // The cast holds because the only non-sentinel value ever stored in this field is an
        // OnlineUserTracker.
        return (OnlineUserTracker) local;
    }

    /**
     * Builds a new factory on every call from an empty worker map, so the factory has no worker
     * bindings here and nothing is cached.
     */
    private androidx.hilt.work.HiltWorkerFactory hiltWorkerFactory() {
        return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(Collections.emptyMap());
    }

    /**
     * Reached through injectAppDelegate(AppDelegate), which BaseApplication.onCreate calls before
     * super.onCreate().
     */
    private AppDelegate injectAppDelegate2(AppDelegate instance) {
        // Gives the AppDelegate its worker factory. Each call creates a new factory rather than
        // reusing one.
        AppDelegateInjector.injectWorkerFactory(instance, this.hiltWorkerFactory());
        return instance;
    }

    private LogRepository provideLogRepository() {
        // Same double-checked pattern as provideFirebaseManager, but LogRepository takes no
        // constructor arguments, so no other lock is ever taken while this one is held.
        Object local = logRepository;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
            local = logRepository;
            if (local instanceof dagger.internal.MemoizedSentinel) {
                local = new LogRepository();
                dagger.internal.DoubleCheck.reentrantCheck(logRepository, local);
                logRepository = local;
            }
        }
    }
        return (LogRepository) local;
    }

    /**
     * Creates PositionMonitor from the value ApplicationContextModule_ProvideContextFactory.provideContext derives from applicationModule plus the
     * three other shared instances. It holds trackingManager's lock while each nested getter takes
     * its own lock.
     */
    private PositionMonitor provideTrackingManager() {
        // The most nested getter: before building PositionMonitor it may create up to three other
        // shared instances, each under its own lock inside this one.
        Object local = trackingManager;
        if (local instanceof dagger.internal.MemoizedSentinel) {
         synchronized (local) {
            local = trackingManager;
            if (local instanceof dagger.internal.MemoizedSentinel) {
                // Arguments are evaluated left to right. On a cold start UserPrefs is created
                // first, then LogRepository, then OnlineUserTracker, which finds and reuses that
                // same UserPrefs.
                local = new PositionMonitor(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule),
                        providePrefsManager(),
                        provideLogRepository(),
                        provideFirebaseManager()
                );
                dagger.internal.DoubleCheck.reentrantCheck(trackingManager, (local));
                trackingManager = local;
            }
        }
    }
        return (PositionMonitor) local;
    }

    private UserPrefs providePrefsManager() {
        // Leaf of the graph: it depends only on the Context from applicationModule, so every other
        // getter may call it while it calls none of them.
        Object local = prefsManager;
        if (local instanceof dagger.internal.MemoizedSentinel) {
            synchronized (local) {
            local = prefsManager;
            if (local instanceof dagger.internal.MemoizedSentinel) {
                // The Context is derived from applicationModule on each creation attempt, but
                // creation succeeds only once per root.
                local = new UserPrefs(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
                dagger.internal.DoubleCheck.reentrantCheck(prefsManager, (local));
                prefsManager = local;
            }
        }
    }
        return (UserPrefs) local;
    }

    /**
     * Per-service scope with no cached instances of its own, so each inject reads straight through
     * to the application-scope getters.
     */
    private final class ServiceComponentImpl extends ServiceInjector {

        private ServiceComponentImpl(Service serviceParam) {

        }

        @Override
        public void  inject(TrackingService arg0) {
            injectTrackingService(arg0);

        }

        @Override
        public void inject(MyFirebaseMessagingService arg0) {
            injectFirebaseService(arg0);

        }

        private TrackingService injectTrackingService(TrackingService instance) {
            // Asking for PositionMonitor first may create UserPrefs, LogRepository and
            // OnlineUserTracker; the next line then gets the same OnlineUserTracker that
            // PositionMonitor was built with.
            TrackingServiceInjector.setLocationTracker(instance, ApplicationComponentImpl.this.provideTrackingManager());
            TrackingServiceInjector.setFirebaseNotifier(instance, ApplicationComponentImpl.this.provideFirebaseManager());
            return instance;
        }

        private MyFirebaseMessagingService injectFirebaseService(MyFirebaseMessagingService instance) {
            // Only UserPrefs is set on the messaging service.
            MessagingServiceFieldInjector.injectPrefManager(instance, ApplicationComponentImpl.this.providePrefsManager());
            return instance;
        }
    }

    /**
     * service(...) or setService must run before build(). Otherwise build() hands a null service to
     * Preconditions.checkBuilderRequirement.
     */
    private final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        /**
         * Stays null until service(...) or setService runs; setService rejects null through
         * checkNotNull.
         */
        private Service service;

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service arg0) {
            this.setService(arg0);
            return this;
        }

        @Override
        public ServiceInjector build() {
          // Throws IllegalStateException naming Service when no service was set.
          dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
          return new ServiceComponentImpl(service);
        }

        public ServiceComponentBuilder setService(Service arg0) {
            // Null throws NullPointerException here, before the field is changed.
            dagger.internal.Preconditions.checkNotNull(arg0);
            this.service = arg0;
            return this;
        }
    }

    /**
     * Needs no input; each build() returns a new retained component with its own lifecycle holder.
     */
    private final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

        @Override
        public ActivityRetainedComponent build() {
          return new ActivityRetainedComponentImpl();
        }
    }

    /**
     * Scope meant to outlive activity recreation. It holds one lazily created lifecycle object,
     * and each activity component built inside it still reads the application-scope instances.
     */
    private final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {

        /**
         * Starts as its own sentinel, which also serves as the lock in provideRetainedHolder until
         * the field is replaced.
         */
        private volatile Object retainedHolder = new dagger.internal.MemoizedSentinel();

        private ActivityRetainedComponentImpl() {

        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call; the activity must be set on it before build().
            return new ActivityComponentBuilder();
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (dagger.hilt.android.ActivityRetainedLifecycle) provideRetainedHolder();
        }

        /**
         * Returns Object; getActivityRetainedLifecycle() casts the result to ActivityRetainedLifecycle on every call.
         */
        private Object provideRetainedHolder() {
            Object local = retainedHolder;
            if (local instanceof dagger.internal.MemoizedSentinel) {
                 synchronized (local) {
                local = retainedHolder;
                if (local instanceof dagger.internal.MemoizedSentinel) {
                    // Creates the retained lifecycle through its factory at most once per retained
                    // component; later calls return the same object.
                    local = dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                    dagger.internal.DoubleCheck.reentrantCheck(retainedHolder, (local));
                    retainedHolder = local;
                }
            }
        }
            return local;
        }

        private final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            /**
             * Null until activity(...) or setActivity runs; build() requires it.
             */
            private Activity activity;

            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity arg0) {
                this.setActivity(arg0);
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Throws IllegalStateException naming Activity when no activity was set.
                dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityComponentImpl(activity);
            }

            public ActivityComponentBuilder setActivity(Activity arg0) {
                dagger.internal.Preconditions.checkNotNull(arg0);
                this.activity = arg0;
                return this;
            }
        }

        /**
         * Per-activity scope. It keeps the Activity for the ViewModel factory and routes each
         * inject call to a private helper that sets fields from the application-scope getters.
         * Inject methods with empty bodies leave their activity unchanged.
         */
        private final class ActivityComponentImpl extends ActivityComponent {
            private final Activity activity;

            private ActivityComponentImpl(Activity activityParam) {
                // Kept so provideViewModelFactory can bind the default factory to this activity.
                this.activity = activityParam;

            }

            @Override
            public void injectSplashScreenActivity(SplashScreenActivity arg0) {
                injectSplashScreenActivity2(arg0);
            }

            @Override
            public void injectFirstActivity(FirstActivity arg0) {
                injectFirstActivity2(arg0);
            }

            /**
             * Empty body: SignupActivity receives no fields from this graph.
             */
            @Override
            public void inject(SignupActivity arg0) {
            }

            @Override
            public void injectOffersActivity(OffersActivity arg0) {
            }

            @Override
            public void injectProductActivity(ProductActivity arg0) {
                injectProductActivity2(arg0);
            }

            @Override
            public void inject(HomeActivity arg0) {
                injectHomeActivity(arg0);
            }

            @Override
            public void injectHCActivity(HCActivity arg0) {
            }

            @Override
            public void inject(EditProfileActivity arg0) {
                injectEditProfileActivity(arg0);
            }

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
                // Returns a new builder on each call; each fragment gets its own
                // FragmentComponentImpl nested in this activity's scope.
                return new FragmentComponentBuilder();
            }

            @Override
            public void inject(AddFamilyActivity arg0) {
                injectAddFamilyActivity(arg0);
            }

            @Override
            public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Assembled fresh on each call from the Application, an empty key set, a new
                // ViewModelComponentBuilder and the activity's one-element factory set. The last
                // argument is empty because an activity has no fragment factories.
                return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponentImpl.this.applicationModule),
                        Collections.emptySet(),
                        new ViewModelComponentBuilder(),
                        this.activityViewModelFactories(),
                        Collections.emptySet()
                );
            }

            @Override
            public void injectFullProfileActivity(FullProfileActivity arg0) {
                injectFullProfileActivity2(arg0);
            }

            @Override
            public void inject(ViewArticle arg0) {
            }

            @Override
            public void injectViewProductDetails(ViewProductDetails arg0) {
            }

            @Override
            public void injectAboutUsPage(AboutUsPage arg0) {
            }

            @Override
            public void injectTasksActivity(TasksActivity arg0) {
            }

            @Override
            public void inject(SignInActivity arg0) {
                injectSignInActivity(arg0);
            }

            @Override
            public void injectFamilySafetyScoreActivity(FamilySafetyScoreActivity arg0) {
                injectFamilySafetyScoreActivity2(arg0);
            }

            @Override
            public void  injectCheckOutActivity(CheckOutActivity arg0) {
            }

            @Override
            public void injectActivity(MapsActivity arg0) {
            	injectMapsActivity(arg0);
            }

            @Override
            public void injectComingSoonActivity(ComingSoonActivity arg0) {
            }

            @Override
            public void injectDSActivity(DSActivity arg0) {
            }

            @Override
            public void injectTaskDetailsActivity(TaskDetailsActivity arg0) {
                injectTaskDetailsActivity2(arg0);
            }

            @Override
            public void inject(AddProfileActivity arg0) {
            }

            @Override
            public void injectWebViewsActivity(webViewsActivity arg0) {
            }

            @Override
            public void injectFullAuditActivity(FullAduitActivity arg0) {
                injectFullAduitActivity(arg0);
            }

            @Override
            public void inject(ForgotPasswordActivity arg0) {
            }

            @Override
            public void injectActivity(AadhaarRequiredMessage arg0) {
                injectAadhaarRequiredMessage(arg0);
            }

            @Override
            public void  injectIamHereNoFearActivity(IamHereNoFearActivity arg0) {
            }

            @Override
            public void  injectMyNavigationActivity(MyNavigationActivity arg0) {
            }

            @Override
            public void  injectMyCartActivity(MyCartActivity arg0) {
            }

            @Override
            public void   injectGyroscopeActivity(GyroscopeActivity arg0) {
            }

            /**
             * Empty body: SearchPlacesActivity receives no fields from this graph.
             */
            @Override
            public void  onSearchPlacesReady(SearchPlacesActivity arg0) {
            }

            @Override
            public void inject(AddSecurityQuestion arg0) {
                injectAddSecurityQuestion(arg0);
            }

            @Override
            public void inject(Otp arg0) {
            }

            @Override
            public void injectVideoActivity(VideoActivity arg0) {
            }

            private FullAduitActivity injectFullAduitActivity(FullAduitActivity arg0) {
               // Only UserPrefs is set, and it is the same instance every other target receives.
               FullAuditActivityFieldInjector.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
            }

 	   private ProductActivity injectProductActivity2(ProductActivity arg0) {
               ProductActivityFieldInjector.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
         }
 	   private FirstActivity injectFirstActivity2(FirstActivity arg0) {
               FirstActivityFieldInjector.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private TaskDetailsActivity injectTaskDetailsActivity2(TaskDetailsActivity arg0) {
                TaskDetailsFieldInjector.injectAppUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private SplashScreenActivity injectSplashScreenActivity2(SplashScreenActivity arg0) {
                 SplashScreenFieldInjector.injectAppUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
                 return arg0;
          }

            private FamilySafetyScoreActivity injectFamilySafetyScoreActivity2(FamilySafetyScoreActivity arg0) {
                FamilySafetyScoreFieldInjector.injectAppUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
                // The line above has already made sure UserPrefs exists, so if OnlineUserTracker
                // is created here it is built around that same UserPrefs.
                FamilySafetyScoreFieldInjector.injectFirebaseHelper(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
                return arg0;
          }

 	    	/**
 	    	 * Sets UserPrefs and OnlineUserTracker; MapsActivity's base reaches this through
 	    	 * injectActivity(MapsActivity).
 	    	 */
 	    	private MapsActivity injectMapsActivity(MapsActivity arg0) {
                MapsActivityFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                MapsActivityFieldInjector.injectLocationUploader(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
                return arg0;
          }

            private AadhaarRequiredMessage injectAadhaarRequiredMessage(AadhaarRequiredMessage arg0) {
                AadhaarRequiredInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private FullProfileActivity injectFullProfileActivity2(FullProfileActivity arg0) {
                FullProfileActivityFieldInjector.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private AddFamilyActivity injectAddFamilyActivity(AddFamilyActivity arg0) {
                AddFamilyActivityFieldSetter.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private EditProfileActivity injectEditProfileActivity(EditProfileActivity arg0) {
               EditProfileActivityFieldSetter.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private AddSecurityQuestion injectAddSecurityQuestion(AddSecurityQuestion arg0) {
               AddSecurityQuestionFieldSetter.injectUtils(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private SignInActivity injectSignInActivity(SignInActivity arg0) {
               SignInActivityFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private HomeActivity injectHomeActivity(HomeActivity arg0) {
               HomeActivityFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
               // The second field is the shared OnlineUserTracker, built on first use with the
               // UserPrefs set just above.
               HomeActivityFieldInjector.injectFirebaseHelper(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
               return arg0;
          }

            private ViewModelProvider.Factory provideViewModelFactory() {
                // Default factory tied to this activity and the Application, with an empty map of
                // keyed ViewModel providers; a new one is built on every call.
                return androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(
            this.activity,
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponentImpl.this.applicationModule),
                Collections.emptyMap()
          );
        }

            private Set<ViewModelProvider.Factory> activityViewModelFactories() {
           		// Wraps the single factory in an immutable one-element set; calling add() on it
           		// throws UnsupportedOperationException.
           		return Collections.singleton(
                provideViewModelFactory()
        	);
            }

            /**
             * savedStateHandle(...) or setOwner must run before build(). Each builder yields one
             * ViewModelComponentImpl per build() call.
             */
            private final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
                /**
                 * Null until savedStateHandle(...) or setOwner runs; build() requires it.
                 */
                private SavedStateHandle owner;

                @Override
                public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle arg0) {
                    setOwner(arg0);
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    // Throws IllegalStateException naming SavedStateHandle when no owner was set.
                    dagger.internal.Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
                    return new ViewModelComponentImpl(owner);
                }

                public ViewModelComponentBuilder setOwner(SavedStateHandle arg0) {
                    dagger.internal.Preconditions.checkNotNull(arg0);
                    this.owner = arg0;
                    return this;
                }
            }

            /**
             * The owner is not kept. getHiltViewModelMap() returns the same empty, immutable map on every call, so
             * no ViewModel providers are bound by key.
             */
            private final class ViewModelComponentImpl extends ViewModelComponent {

                private ViewModelComponentImpl(SavedStateHandle ownerParam) {
                }

                @Override
                public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
                    return Collections.emptyMap();
                }
            }



            /**
             * fragment(...) or setFragment must run before build(); each build() returns a new
             * FragmentComponentImpl.
             */
            private final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                private Fragment fragment;

                @Override
                public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment arg0) {
                    this.setFragment(arg0);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Throws IllegalStateException naming Fragment when no fragment was set.
                    dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                    return new FragmentComponentImpl(fragment);
                }

                public FragmentComponentBuilder setFragment(Fragment arg0) {
                    dagger.internal.Preconditions.checkNotNull(arg0);
                    this.fragment = arg0;
                    return this;
                }
            }

            /**
             * Per-fragment scope nested in its activity's scope. getHiltInternalFactoryFactory() passes both the activity's
             * and this fragment's one-element factory sets.
             */
            private final class FragmentComponentImpl extends FragmentComponent {

                /**
                 * Kept so provideFragmentViewModelFactory can bind a default factory to this
                 * fragment.
                 */
                private final Fragment fragment;

                private FragmentComponentImpl(Fragment fragmentParam) {
                    this.fragment = fragmentParam;

                }

                @Override
                public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Unlike the activity version, the fifth argument carries this fragment's own
                    // factory set. The fourth argument is rebuilt from the enclosing activity
                    // component on each call, so the activity's factory is a new object every
                    // time.
                    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponentImpl.this.applicationModule),
                            Collections.emptySet(),
                            new ViewModelComponentBuilder(),
                            ActivityComponentImpl.this.activityViewModelFactories(),
                            this.fragmentViewModelFactories()
                    );
                }

                @Override
                public void  injectIsaFragment(IsaFragment arg0) {
                }

                @Override
                public void injectFragment(AuditScreenFragment arg0) {
                    injectAuditScreenFragment(arg0);
                }

                @Override
                public void injectFragment(MapSafeFragment arg0) {
                    injectMapSafeFragment(arg0);
                }

                @Override
                public void injectFragment(TasksFragment arg0) {
                    injectTasksFragment(arg0);
                }

                @Override
                public void injectFragment(ProductsFragment arg0) {
                    injectProductsFragment(arg0);
                }

                @Override
                public void injectClubTasksFragment(ClubTasksFragment arg0) {
                }

                @Override
                public void onSpecialTasksReady(SpecialTasksFragment arg0) {
                }

                @Override
                public void onFragmentReady(ProfileFragment arg0) {
                    // Sets only UserPrefs, through ProfileFragmentFieldInjector.setPrefManager.
                    injectProfileFragment(arg0);
                }

                /**
                 * Sets UserPrefs and LogRepository. Both come from the
                 * application scope, so all fragments share one LogRepository.
                 */
                private TasksFragment injectTasksFragment(TasksFragment arg0) {
                    TasksFragmentInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    TasksFragmentInjector.injectLogRepository(arg0, ApplicationComponentImpl.this.provideLogRepository());
                    return arg0;
                }

                private ProductsFragment injectProductsFragment(ProductsFragment arg0) {
                    // Receives the same pair of shared instances as TasksFragment.
                    ProductsFragmentFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    ProductsFragmentFieldInjector.injectLogRepository(arg0, ApplicationComponentImpl.this.provideLogRepository());
                    return arg0;
                }

                private MapSafeFragment injectMapSafeFragment(MapSafeFragment arg0) {
                    // Receives the same pair of shared instances as TasksFragment, including the
                    // one LogRepository.
                    MapSafeFragmentFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    MapSafeFragmentFieldInjector.injectLogRepository(arg0, ApplicationComponentImpl.this.provideLogRepository());
                    return arg0;
                }

                private AuditScreenFragment injectAuditScreenFragment(AuditScreenFragment arg0) {
                    // Sets only UserPrefs; this fragment gets no LogRepository.
                    AuditScreenFragmentFieldInjector.injectPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    return arg0;

            }

                private ProfileFragment injectProfileFragment(ProfileFragment arg0){
                    ProfileFragmentFieldInjector.setPrefManager(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    return arg0;
                }

                  private ViewModelProvider.Factory provideFragmentViewModelFactory() {
            // A new factory is built on every call from this fragment, the Application and an
            // empty keyed map.
            return androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(
            this.fragment,
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponentImpl.this.applicationModule),
                Collections.emptyMap()
          );
        }

         private Set<ViewModelProvider.Factory> fragmentViewModelFactories() {
           // Immutable one-element set, passed as the fragment-factories argument in
           // getHiltInternalFactoryFactory.
           return Collections.singleton(
                provideFragmentViewModelFactory()
        	);
            }
            }

        }

    }

    /**
     * The only public way to create the root; setApplicationModule must come before build().
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Null until setApplicationModule runs; build() requires it.
         */
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder setApplicationModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
            // Null throws NullPointerException here, before the field is changed.
            dagger.internal.Preconditions.checkNotNull(applicationModuleParam);
            this.applicationModule = applicationModuleParam;
            return this;
        }

        public ServiceComponent build() {
            // Throws IllegalStateException naming ApplicationContextModule when the module is
            // unset. Otherwise each build() makes a new root with its own uncreated shared
            // instances, so building twice would lead to two separate UserPrefs objects.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            return new ApplicationComponentImpl(applicationModule);
        }
    }
}
