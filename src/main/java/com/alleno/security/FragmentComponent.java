package com.alleno.security;

import com.alleno.security.fragments.FragmentComponentInjector;
import com.alleno.security.fragments.FragmentComponentInjectorA;
import com.alleno.security.fragments.ProfileFragmentComponent;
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
        FragmentComponentInjector, FragmentComponentInjectorA, ProfileFragmentComponent,
        ProfileFragmentListener, TasksFragmentComponent, ClubTasksFragmentInjector,
        IsaFragmentInjector, SpecialTasksCallback {
}
