package com.alleno.security;

import com.alleno.security.activities.AddFamilyActivityInjector;
import com.alleno.security.activities.AddProfileActivityInjector;
import com.alleno.security.activities.AddSecurityQuestionInjector;
import com.alleno.security.activities.EditProfileActivityInjector;
import com.alleno.security.activities.ForgotPasswordActivityInjector;
import com.alleno.security.activities.HomeActivityInjector;
import com.alleno.security.activities.OtpInjector;
import com.alleno.security.activities.SignInActivityInjector;
import com.alleno.security.activities.SignupActivityInjector;
import com.alleno.security.activities.ViewArticleInjector;
import com.alleno.security.fragments.ActivityComponentInjector;
import com.alleno.security.newActivites.AboutUsPageInjector;
import com.alleno.security.newActivites.CheckOutActivityInjector;
import com.alleno.security.newActivites.ComingSoonActivityInjector;
import com.alleno.security.newActivites.DSActivityInjector;
import com.alleno.security.newActivites.FamilySafetyScoreActivityInjector;
import com.alleno.security.newActivites.FirstActivityInjector;
import com.alleno.security.newActivites.FullAuditActivityInjector;
import com.alleno.security.newActivites.FullProfileActivityInjector;
import com.alleno.security.newActivites.GyroscopeActivityInjector;
import com.alleno.security.newActivites.HCActivityInjector;
import com.alleno.security.newActivites.IamHereNoFearActivityInjector;
import com.alleno.security.newActivites.MyCartActivityInjector;
import com.alleno.security.newActivites.MyNavigationActivityInjector;
import com.alleno.security.newActivites.OffersActivityInjector;
import com.alleno.security.newActivites.ProductActivityInjector;
import com.alleno.security.newActivites.SearchPlacesCallback;
import com.alleno.security.newActivites.SplashScreenActivityInjector;
import com.alleno.security.newActivites.TaskDetailsActivityInjector;
import com.alleno.security.newActivites.TasksActivityInjector;
import com.alleno.security.newActivites.VideoActivityInjector;
import com.alleno.security.newActivites.ViewProductDetailsInjector;
import com.alleno.security.newActivites.WebViewsActivityInjector;

/**
 * Per-activity component. Each activity base casts it to its own injector interface;
 * FragmentComponentManager takes the fragment builder from it, and DefaultViewModelFactories the
 * view-model factory.
 */
public abstract class ActivityComponent implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        AddFamilyActivityInjector, AddProfileActivityInjector, AddSecurityQuestionInjector,
        EditProfileActivityInjector, ForgotPasswordActivityInjector, HomeActivityInjector, OtpInjector,
        SignInActivityInjector, SignupActivityInjector, ViewArticleInjector, ActivityComponentInjector,
        AboutUsPageInjector, CheckOutActivityInjector, ComingSoonActivityInjector, DSActivityInjector,
        FamilySafetyScoreActivityInjector, FirstActivityInjector, FullAuditActivityInjector,
        FullProfileActivityInjector, GyroscopeActivityInjector, HCActivityInjector,
        IamHereNoFearActivityInjector, MyCartActivityInjector, MyNavigationActivityInjector,
        OffersActivityInjector, ProductActivityInjector, SearchPlacesCallback,
        SplashScreenActivityInjector, TaskDetailsActivityInjector, TasksActivityInjector,
        VideoActivityInjector, ViewProductDetailsInjector, WebViewsActivityInjector {
}
