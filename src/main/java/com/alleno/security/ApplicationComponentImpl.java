package com.alleno.security;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.d0;
import androidx.lifecycle.g0;
import androidx.lifecycle.h0;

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
import com.alleno.security.fragments.FragmentInjectionHelper;
import com.alleno.security.fragments.ProductsFragment;
import com.alleno.security.fragments.ProductsFragmentInjector;
import com.alleno.security.fragments.ProfileFragment;
import com.alleno.security.fragments.ProfileFragmentFieldInjector;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.ProfileFragmentInjector;
import com.alleno.security.fragments.ActivityInjectionHelper;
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
 * Application-wide object graph. It holds at most one instance each of UserPrefs,
 * OnlineUserTracker, LogRepository and PositionMonitor, and every service, activity and fragment
 * injected through it shares them. The nested classes build the per-service, per-activity and
 * per-fragment scopes.
 */
public final class ApplicationComponentImpl extends ServiceComponent {
    private final i.a.b.c.e.a applicationModule;

    /**
     * Each of these four fields starts as its own i.b.b object and is replaced once by the real
     * instance. Volatile lets threads that read without the lock see the replacement. Because each
     * field has a separate i.b.b object, the four locks are independent.
     */
    private volatile Object prefsManager = new i.b.b();

    private volatile Object firebaseManager = new i.b.b();

    private volatile Object dataStore = new i.b.b();

    private volatile Object trackingManager = new i.b.b();

    /**
     * Only reached through ApplicationComponentBuilder.build(), which passes applicationModule to
     * i.b.c.a first.
     */
    private ApplicationComponentImpl(i.a.b.c.e.a applicationModuleParam) {
        this.applicationModule = applicationModuleParam;

    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    @Override
    public i.a.b.c.b.d a() {
        // Returns a new builder on every call. Each ServiceComponentImpl it builds still gets the
        // same application-level instances.
        return new ServiceComponentBuilder();
    }

    @Override
    public void b(AppDelegate arg0) {
        injectAppDelegate(arg0);
    }

    @Override
    public i.a.b.c.b.b c() {
        // Returns a new retained scope per call, and each scope keeps its own retainedHolder.
        return new ActivityRetainedComponentBuilder();
    }

    /**
     * Returns the one OnlineUserTracker and creates it on first use from the shared UserPrefs.
     */
    private OnlineUserTracker provideFirebaseManager() {
        // Double-checked lazy singleton; the sentinel marks a value not created yet.
        Object local = firebaseManager;
        if (local instanceof i.b.b) {
            // The lock is the i.b.b object read above, not this. After the field is replaced,
            // readers see the real instance and never lock.
            synchronized (local) {
                // Re-read under the lock: another thread may have finished creating the instance
                // while this one waited. Without the re-read, a second instance would overwrite
                // the first.
                local = firebaseManager;
                if (local instanceof i.b.b) {
                    // This nests prefsManager's lock inside firebaseManager's. Locks are only ever
                    // nested toward the leaves (trackingManager, then firebaseManager, then
                    // prefsManager), so no two getters wait on each other. A new dependency that
                    // reverses this order could deadlock.
                    local = new OnlineUserTracker(providePrefsManager());
                    i.b.a.a(firebaseManager, (local));
                    firebaseManager = local;
                }
            }
        }
        return (OnlineUserTracker) local;
    }

    /**
     * Built from an empty map on every call and never cached.
     */
    private f.l.b.a viewModelFactory() {
        return f.l.b.d.a(Collections.emptyMap());
    }

    /**
     * Reached through b(AppDelegate), which BaseApplication.onCreate calls before
     * super.onCreate().
     */
    private AppDelegate injectAppDelegate(AppDelegate instance) {
        AppDelegateInjector.a(instance, this.viewModelFactory());
        return instance;
    }

    /**
     * Same pattern as provideFirebaseManager. LogRepository takes no dependencies, so creating it
     * holds only this one lock.
     */
    private LogRepository provideDataStore() {
        Object local = dataStore;
        if (local instanceof i.b.b) {
            synchronized (local) {
            local = dataStore;
            if (local instanceof i.b.b) {
                local = new LogRepository();
                i.b.a.a(dataStore, local);
                dataStore = local;
            }
        }
    }
        return (LogRepository) local;
    }

    /**
     * Creates PositionMonitor from the value i.a.b.c.e.c.a derives from applicationModule plus the
     * three other shared instances. It holds trackingManager's lock while each nested getter takes
     * its own lock.
     */
    private PositionMonitor provideTrackingManager() {
        Object local = trackingManager;
        if (local instanceof i.b.b) {
         synchronized (local) {
            local = trackingManager;
            if (local instanceof i.b.b) {
                local = new PositionMonitor(
                        i.a.b.c.e.c.a(this.applicationModule),
                        providePrefsManager(),
                        provideDataStore(),
                        provideFirebaseManager()
                );
                i.b.a.a(trackingManager, (local));
                trackingManager = local;
            }
        }
    }
        return (PositionMonitor) local;
    }

    /**
     * Leaf of the graph: UserPrefs depends only on applicationModule, so any other getter may call
     * this while holding its own lock.
     */
    private UserPrefs providePrefsManager() {
        Object local = prefsManager;
        if (local instanceof i.b.b) {
            synchronized (local) {
            local = prefsManager;
            if (local instanceof i.b.b) {
                local = new UserPrefs(i.a.b.c.e.c.a(this.applicationModule));
                i.b.a.a(prefsManager, (local));
                prefsManager = local;
            }
        }
    }
        return (UserPrefs) local;
    }

    /**
     * Per-service scope. The Service passed in is not kept, and every field injected here comes
     * from the application scope.
     */
    private final class ServiceComponentImpl extends ServiceInjector {

        private ServiceComponentImpl(Service serviceParam) {

        }

        @Override
        public void  a(TrackingService arg0) {
            injectTrackingService(arg0);

        }

        @Override
        public void b(MyFirebaseMessagingService arg0) {
            injectFirebaseService(arg0);

        }

        /**
         * provideTrackingManager already creates the OnlineUserTracker, so the second call returns
         * the same instance that PositionMonitor received.
         */
        private TrackingService injectTrackingService(TrackingService instance) {
            TrackingServiceInjector.b(instance, ApplicationComponentImpl.this.provideTrackingManager());
            TrackingServiceInjector.a(instance, ApplicationComponentImpl.this.provideFirebaseManager());
            return instance;
        }

        private MyFirebaseMessagingService injectFirebaseService(MyFirebaseMessagingService instance) {
            MessagingServiceFieldInjector.a(instance, ApplicationComponentImpl.this.providePrefsManager());
            return instance;
        }
    }

    /**
     * a(...) or setService must run before build(). Otherwise build() hands a null service to
     * i.b.c.a.
     */
    private final class ServiceComponentBuilder implements i.a.b.c.b.d {
        private Service service;

        @Override
        public i.a.b.c.b.d a(Service arg0) {
            this.setService(arg0);
            return this;
        }

        @Override
        public ServiceInjector build() {
          i.b.c.a(service, Service.class);
          return new ServiceComponentImpl(service);
        }

        public ServiceComponentBuilder setService(Service arg0) {
            i.b.c.b(arg0);
            this.service = arg0;
            return this;
        }
    }

    private final class ActivityRetainedComponentBuilder implements i.a.b.c.b.b {

        @Override
        public ActivityRetainedComponent build() {
          return new ActivityRetainedComponentImpl();
        }
    }

    /**
     * Each instance lazily creates one retainedHolder value with the same double-checked pattern
     * as the application getters.
     */
    private final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {

        private volatile Object retainedHolder = new i.b.b();

        private ActivityRetainedComponentImpl() {

        }

        @Override
        public i.a.b.c.b.a a() {
            return new ActivityComponentBuilder();
        }

        @Override
        public i.a.b.a b() {
            return (i.a.b.a) provideRetainedHolder();
        }

        /**
         * Returns Object; b() casts the result to i.a.b.a on every call.
         */
        private Object provideRetainedHolder() {
            Object local = retainedHolder;
            if (local instanceof i.b.b) {
                 synchronized (local) {
                local = retainedHolder;
                if (local instanceof i.b.b) {
                    local = i.a.b.c.d.c.a();
                    i.b.a.a(retainedHolder, (local));
                    retainedHolder = local;
                }
            }
        }
            return local;
        }

        private final class ActivityComponentBuilder implements i.a.b.c.b.a {
            private Activity activity;

            @Override
            public i.a.b.c.b.a a(Activity arg0) {
                this.setActivity(arg0);
                return this;
            }

            @Override
            public ActivityComponent build() {
                i.b.c.a(activity, Activity.class);
                return new ActivityComponentImpl(activity);
            }

            public ActivityComponentBuilder setActivity(Activity arg0) {
                i.b.c.b(arg0);
                this.activity = arg0;
                return this;
            }
        }

        /**
         * Per-activity scope. Overrides with empty bodies inject nothing into that type. The
         * others receive the application-level UserPrefs, and HomeActivity,
         * FamilySafetyScoreActivity and MapsActivity also receive OnlineUserTracker.
         */
        private final class ActivityComponentImpl extends ActivityComponent {
            private final Activity activity;

            private ActivityComponentImpl(Activity activityParam) {
                this.activity = activityParam;

            }

            @Override
            public void A(SplashScreenActivity arg0) {
                injectSplashScreenActivity(arg0);
            }

            @Override
            public void B(FirstActivity arg0) {
                injectFirstActivity(arg0);
            }

            @Override
            public void C(SignupActivity arg0) {
            }

            @Override
            public void D(OffersActivity arg0) {
            }

            @Override
            public void E(ProductActivity arg0) {
                injectProductActivity(arg0);
            }

            @Override
            public void F(HomeActivity arg0) {
                injectHomeActivity(arg0);
            }

            @Override
            public void G(HCActivity arg0) {
            }

            @Override
            public void H(EditProfileActivity arg0) {
                injectEditProfileActivity(arg0);
            }

            /**
             * A new fragment builder per call. Fragments built from it reach this activity through
             * ActivityComponentImpl.this.
             */
            @Override
            public i.a.b.c.b.c I() {
                return new FragmentComponentBuilder();
            }

            @Override
            public void J(AddFamilyActivity arg0) {
                injectAddFamilyActivity(arg0);
            }

            /**
             * Nothing here is cached: each call creates a new ViewModelComponentBuilder and
             * rebuilds the one-element activity factory set.
             */
            @Override
            public i.a.b.c.c.a.c a() {
                return i.a.b.c.c.b.a(
                        i.a.b.c.e.b.a(ApplicationComponentImpl.this.applicationModule),
                        Collections.emptySet(),
                        new ViewModelComponentBuilder(),
                        this.activityViewModelFactories(),
                        Collections.emptySet()
                );
            }

            @Override
            public void b(FullProfileActivity arg0) {
                injectFullProfileActivity(arg0);
            }

            @Override
            public void c(ViewArticle arg0) {
            }

            @Override
            public void d(ViewProductDetails arg0) {
            }

            @Override
            public void e(AboutUsPage arg0) {
            }

            @Override
            public void f(TasksActivity arg0) {
            }

            @Override
            public void g(SignInActivity arg0) {
                injectSignInActivity(arg0);
            }

            @Override
            public void h(FamilySafetyScoreActivity arg0) {
                injectFamilySafetyScoreActivity(arg0);
            }

            @Override
            public void  i(CheckOutActivity arg0) {
            }

            @Override
            public void j(MapsActivity arg0) {
            	injectMapsActivity(arg0);
            }

            @Override
            public void k(ComingSoonActivity arg0) {
            }

            @Override
            public void l(DSActivity arg0) {
            }

            @Override
            public void m(TaskDetailsActivity arg0) {
                injectTaskDetailsActivity(arg0);
            }

            @Override
            public void n(AddProfileActivity arg0) {
            }

            @Override
            public void o(webViewsActivity arg0) {
            }

            @Override
            public void p(FullAduitActivity arg0) {
                injectFullAduitActivity(arg0);
            }

            @Override
            public void q(ForgotPasswordActivity arg0) {
            }

            @Override
            public void r(AadhaarRequiredMessage arg0) {
                injectAadhaarRequiredMessage(arg0);
            }

            @Override
            public void  s(IamHereNoFearActivity arg0) {
            }

            @Override
            public void  t(MyNavigationActivity arg0) {
            }

            @Override
            public void  u(MyCartActivity arg0) {
            }

            @Override
            public void   v(GyroscopeActivity arg0) {
            }

            @Override
            public void  w(SearchPlacesActivity arg0) {
            }

            @Override
            public void x(AddSecurityQuestion arg0) {
                injectAddSecurityQuestion(arg0);
            }

            @Override
            public void y(Otp arg0) {
            }

            @Override
            public void z(VideoActivity arg0) {
            }

            /**
             * Each inject method reads the shared instances at call time, so the first injected
             * screen may trigger their creation.
             */
            private FullAduitActivity injectFullAduitActivity(FullAduitActivity arg0) {
               FullAuditActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
            }

 	   private ProductActivity injectProductActivity(ProductActivity arg0) {
               ProductActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
         }
 	   private FirstActivity injectFirstActivity(FirstActivity arg0) {
               FirstActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private TaskDetailsActivity injectTaskDetailsActivity(TaskDetailsActivity arg0) {
                TaskDetailsFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity arg0) {
                 SplashScreenFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                 return arg0;
          }

            private FamilySafetyScoreActivity injectFamilySafetyScoreActivity(FamilySafetyScoreActivity arg0) {
                FamilySafetyScoreFieldInjector.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
                FamilySafetyScoreFieldInjector.a(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
                return arg0;
          }

 	    	/**
 	    	 * Sets UserPrefs through b and OnlineUserTracker through a. The setter letters differ
 	    	 * per injector class, so match them by argument type.
 	    	 */
 	    	private MapsActivity injectMapsActivity(MapsActivity arg0) {
                ActivityInjectionHelper.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
                ActivityInjectionHelper.a(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
                return arg0;
          }

            private AadhaarRequiredMessage injectAadhaarRequiredMessage(AadhaarRequiredMessage arg0) {
                AadhaarRequiredInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private FullProfileActivity injectFullProfileActivity(FullProfileActivity arg0) {
                FullProfileActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private AddFamilyActivity injectAddFamilyActivity(AddFamilyActivity arg0) {
                AddFamilyActivityFieldSetter.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                return arg0;
          }

            private EditProfileActivity injectEditProfileActivity(EditProfileActivity arg0) {
               EditProfileActivityFieldSetter.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private AddSecurityQuestion injectAddSecurityQuestion(AddSecurityQuestion arg0) {
               AddSecurityQuestionFieldSetter.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private SignInActivity injectSignInActivity(SignInActivity arg0) {
               SignInActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
               return arg0;
          }

            private HomeActivity injectHomeActivity(HomeActivity arg0) {
               HomeActivityFieldInjector.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
               HomeActivityFieldInjector.a(arg0, ApplicationComponentImpl.this.provideFirebaseManager());
               return arg0;
          }

            /**
             * Wraps this.activity; each call produces a new object.
             */
            private h0.b provideViewModelFactory() {
                return f.l.a.e_2.a(
            this.activity,
                i.a.b.c.e.b.a(ApplicationComponentImpl.this.applicationModule),
                Collections.emptyMap()
          );
        }

            /**
             * Collections.singleton returns an immutable set, so callers cannot add further
             * factories to it.
             */
            private Set<h0.b> activityViewModelFactories() {
           		return Collections.singleton(
                provideViewModelFactory()
        	);
            }

            /**
             * a(...) or setOwner must run before build(). Each builder yields one
             * ViewModelComponentImpl per build() call.
             */
            private final class ViewModelComponentBuilder implements i.a.b.c.b.e_2 {
                private d0 owner;

                @Override
                public i.a.b.c.b.e_2 a(d0 arg0) {
                    setOwner(arg0);
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    i.b.c.a(owner, d0.class);
                    return new ViewModelComponentImpl(owner);
                }

                public ViewModelComponentBuilder setOwner(d0 arg0) {
                    i.b.c.b(arg0);
                    this.owner = arg0;
                    return this;
                }
            }

            /**
             * The owner is not kept. a() returns the same empty, immutable map on every call, so
             * no g0 providers are bound by key.
             */
            private final class ViewModelComponentImpl extends ViewModelComponent {

                private ViewModelComponentImpl(d0 ownerParam) {
                }

                @Override
                public Map<String, j.a.a<g0>> a() {
                    return Collections.emptyMap();
                }
            }



            private final class FragmentComponentBuilder implements i.a.b.c.b.c {
                private Fragment fragment;

                @Override
                public i.a.b.c.b.c a(Fragment arg0) {
                    this.setFragment(arg0);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    i.b.c.a(fragment, Fragment.class);
                    return new FragmentComponentImpl(fragment);
                }

                public FragmentComponentBuilder setFragment(Fragment arg0) {
                    i.b.c.b(arg0);
                    this.fragment = arg0;
                    return this;
                }
            }

            /**
             * Per-fragment scope nested in its activity's scope. a() passes both the activity's
             * and this fragment's one-element factory sets.
             */
            private final class FragmentComponentImpl extends FragmentComponent {

                private final Fragment fragment;

                private FragmentComponentImpl(Fragment fragmentParam) {
                    this.fragment = fragmentParam;

                }

                @Override
                public i.a.b.c.c.a.c a() {
                    return i.a.b.c.c.b.a(
                            i.a.b.c.e.b.a(ApplicationComponentImpl.this.applicationModule),
                            Collections.emptySet(),
                            new ViewModelComponentBuilder(),
                            ActivityComponentImpl.this.activityViewModelFactories(),
                            this.fragmentViewModelFactories()
                    );
                }

                @Override
                public void  b(IsaFragment arg0) {
                }

                @Override
                public void c(AuditScreenFragment arg0) {
                    injectMainFragment(arg0);
                }

                @Override
                public void d(MapSafeFragment arg0) {
                    injectMapFragment(arg0);
                }

                @Override
                public void e(TasksFragment arg0) {
                    injectDetailFragment(arg0);
                }

                @Override
                public void f(ProductsFragment arg0) {
                    injectSettingsFragment(arg0);
                }

                @Override
                public void g(ClubTasksFragment arg0) {
                }

                @Override
                public void h(SpecialTasksFragment arg0) {
                }

                @Override
                public void i(ProfileFragment arg0) {
                    injectListFragment(arg0);
                }

                /**
                 * Sets UserPrefs through b and LogRepository through a. Both come from the
                 * application scope, so all fragments share one LogRepository.
                 */
                private TasksFragment injectDetailFragment(TasksFragment arg0) {
                    TasksFragmentInjector.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    TasksFragmentInjector.a(arg0, ApplicationComponentImpl.this.provideDataStore());
                    return arg0;
                }

                private ProductsFragment injectSettingsFragment(ProductsFragment arg0) {
                    ProductsFragmentInjector.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    ProductsFragmentInjector.a(arg0, ApplicationComponentImpl.this.provideDataStore());
                    return arg0;
                }

                private MapSafeFragment injectMapFragment(MapSafeFragment arg0) {
                    FragmentInjectionHelper.b(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    FragmentInjectionHelper.a(arg0, ApplicationComponentImpl.this.provideDataStore());
                    return arg0;
                }

                private AuditScreenFragment injectMainFragment(AuditScreenFragment arg0) {
                    ProfileFragmentInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    return arg0;

            }

                private ProfileFragment injectListFragment(ProfileFragment arg0){
                    ProfileFragmentFieldInjector.a(arg0, ApplicationComponentImpl.this.providePrefsManager());
                    return arg0;
                }

                  /**
                   * Wraps this.fragment and returns a new object on each call;
                   * fragmentViewModelFactories() relies on that.
                   */
                  private h0.b provideFragmentViewModelFactory() {
            return f.l.a.f_2.a(
            this.fragment,
                i.a.b.c.e.b.a(ApplicationComponentImpl.this.applicationModule),
                Collections.emptyMap()
          );
        }

         private Set<h0.b> fragmentViewModelFactories() {
           return Collections.singleton(
                provideFragmentViewModelFactory()
        	);
            }
            }

        }

    }

    /**
     * setApplicationModule must run before build(). Each build() creates a separate
     * ApplicationComponentImpl with its own set of lazily created instances, so only one component
     * should serve the app.
     */
    public static final class ApplicationComponentBuilder {
        private i.a.b.c.e.a applicationModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder setApplicationModule(i.a.b.c.e.a applicationModuleParam) {
            i.b.c.b(applicationModuleParam);
            this.applicationModule = applicationModuleParam;
            return this;
        }

        public ServiceComponent build() {
            i.b.c.a(applicationModule, i.a.b.c.e.a.class);
            return new ApplicationComponentImpl(applicationModule);
        }
    }
}
