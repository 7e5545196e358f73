/*
 * Fetches the task list and shows the "special" category's tasks in a RecyclerView, with a
 * progress bar visible while the request runs. Both views are looked up through Kotlin lazies over
 * the current fragment view. onViewCreated resets those lazies and starts loadSpecialTasks, and
 * onResume starts it again, so the first display sends two requests. Each successful response
 * builds a fresh adapter from the tasks field; failures and non-success bodies only show a
 * message.
 */
package com.alleno.security.newActivites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.R;
import com.alleno.security.adapters.TaskAdapter;
import com.alleno.security.models.Data;
import com.alleno.security.models.GetTasks;
import com.alleno.security.models.Task;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.FragmentExtensions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpecialTasksFragment extends SpecialTasksFragmentBase {
    /**
     * The first lookup result is kept until onViewCreated starts new lookups for a new view. That
     * includes null, if the lookup ran while the fragment had no view.
     */
    private final Function0<ProgressBar> progressBarLookup = new Function0<ProgressBar>() {
        @Override
        public final ProgressBar invoke() {
            View view = getView();
            if (view != null) {
                return (ProgressBar) view.findViewById(R.id.progressBar);
            }
            return null;
        }
    };
    private Lazy progressBarLazy = LazyKt.lazy(progressBarLookup);
    /**
     * Caches just as progressBarLookup does. A lookup made before the view exists caches null, and
     * every list update is then skipped until onViewCreated resets the lazy.
     */
    private final Function0<RecyclerView> recyclerViewLookup = new Function0<RecyclerView>() {
        @Override
        public final RecyclerView invoke() {
            View view = getView();
            if (view != null) {
                return (RecyclerView) view.findViewById(R.id.special_tasks_rv);
            }
            return null;
        }
    };
    private Lazy recyclerViewLazy = LazyKt.lazy(recyclerViewLookup);
    /**
     * Null until the first loadSpecialTasks call, and getTasksList throws while it is null.
     */
    private List<Task> tasks;

    private final void loadSpecialTasks() {
        // Reset before every request, so a response without a special entry leaves the field
        // empty. An adapter that is already set keeps the list it was given.
        tasks = new ArrayList();
        ProgressBar progressBar = findProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        NetworkModule.INSTANCE.getApiService().getTasks("https://api.vendor.example/api/v1/task/getAll").enqueue(new Callback<GetTasks>() {
            @Override
            public void onResponse(Call<GetTasks> call, Response<GetTasks> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                ProgressBar progressBar = findProgressBar();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                GetTasks result = response.body();
                // A null body yields null here, which is not "success", and the else-if also skips
                // it. A Retrofit HTTP error, whose body is null, therefore only hides the progress
                // bar.
                if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
                    // Only the "special" category is shown in this list.
                    for (Data data : result.getData()) {
                        // Each matching entry replaces tasks and rebuilds the adapter, so with two
                        // special entries the list ends up showing the second one.
                        if (Intrinsics.areEqual(data.getCategory(), "special")) {
                            tasks = data.getTasks();
                            RecyclerView recyclerView = findRecyclerView();
                            if (recyclerView != null) {
                                // getContext is null once the fragment is detached. The layout
                                // manager is set again on every matching response, before the
                                // adapter.
                                Context context = SpecialTasksFragment.this.getContext();
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            }
                            Context context = SpecialTasksFragment.this.getContext();
                            TaskAdapter tasksAdapter;
                            if (context != null) {
                                Intrinsics.checkNotNullExpressionValue(context, "it");
                                List<Task> list = getTasksList();
                                tasksAdapter = new TaskAdapter(context, list);
                            } else {
                                // With no context the adapter set below is null, which leaves the
                                // list empty.
                                tasksAdapter = null;
                            }
                            RecyclerView recyclerView2 = findRecyclerView();
                            if (recyclerView2 != null) {
                                recyclerView2.setAdapter(tasksAdapter);
                            }
                            RecyclerView recyclerView3 = findRecyclerView();
                            if (recyclerView3 != null) {
                                // Redraws from the adapter just set. This is skipped when that
                                // adapter is null.
                                RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else if (result != null) {
                    String message = result.getMessage();
                    if (message != null) {
                        FragmentExtensions.showMessage(SpecialTasksFragment.this, message);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTasks> call, Throwable throwable) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ProgressBar progressBar = findProgressBar();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A throwable without a message shows no error; only the progress bar is hidden.
                String message = throwable.getMessage();
                if (message != null) {
                    FragmentExtensions.showErrorMessage(SpecialTasksFragment.this, message);
                }
            }
        });
    }

    private final RecyclerView findRecyclerView() {
        return (RecyclerView) recyclerViewLazy.getValue();
    }

    private final ProgressBar findProgressBar() {
        return (ProgressBar) progressBarLazy.getValue();
    }

    /**
     * Returns the field, or throws UninitializedPropertyAccessException naming "tasksList" when it
     * is null. The throw null after that call is never reached, because the call always throws.
     */
    private List<Task> getTasksList() {
        List<Task> list = tasks;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tasksList");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_special, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the fragment refreshes the list and shows the
        // progress bar again.
        loadSpecialTasks();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // New lazies make the lookups run against this view rather than a value cached from an
        // earlier view or from before a view existed. They must be replaced before
        // loadSpecialTasks uses them.
        progressBarLazy = LazyKt.lazy(progressBarLookup);
        recyclerViewLazy = LazyKt.lazy(recyclerViewLookup);
        loadSpecialTasks();
    }
}
