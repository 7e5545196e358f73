package com.alleno.security;

import com.alleno.security.fragments.MapSafeFragmentInjector;
import com.alleno.security.fragments.ProductsFragmentInjector;
import com.alleno.security.fragments.AuditScreenFragmentInjector;
import com.alleno.security.fragments.ProfileFragmentListener;
import com.alleno.security.fragments.TasksFragmentComponent;
import com.alleno.security.newActivites.ClubTasksFragmentInjector;
import com.alleno.security.newActivites.IsaFragmentInjector;
import com.alleno.security.newActivites.SpecialTasksCallback;

/**
 * Per-fragment component. Each fragment base casts it to its own injector interface, and
 * DefaultViewModelFactories takes the fragment's view-model factory from it.
 */
public abstract class FragmentComponent implements dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        MapSafeFragmentInjector, ProductsFragmentInjector, AuditScreenFragmentInjector,
        ProfileFragmentListener, TasksFragmentComponent, ClubTasksFragmentInjector,
        IsaFragmentInjector, SpecialTasksCallback {
}
