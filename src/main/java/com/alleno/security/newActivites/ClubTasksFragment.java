/*
 * Loads the task list for the "club" category from the tasks endpoint and shows it in a
 * RecyclerView, with a progress bar while the request runs and a toast on error. loadClubTasks
 * enqueues a Retrofit call. Its callback hides the bar, picks the matching data group and attaches
 * a fresh TaskAdapter. The bar and the list are found through lazy lookups on the fragment's view,
 * which onViewCreated rebuilds before it loads. Loading starts from both onViewCreated and
 * onResume.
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
import com.alleno.security.helpers.MapHelpersKt;
import com.alleno.security.models.Data;
import com.alleno.security.models.GetTasks;
import com.alleno.security.models.Task;
import com.alleno.security.services.NetworkModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClubTasksFragment extends ClubTasksFragmentBase {
   /**
    * Kotlin lazy runs its provider once and keeps the result, null included. A lookup made before
    * a view exists therefore stays null until onViewCreated replaces both lazies.
    */
   private kotlin.Lazy progressBarLazy = kotlin.LazyKt.lazy(new ProgressBarProvider());
   private kotlin.Lazy recyclerViewLazy = kotlin.LazyKt.lazy(new RecyclerViewProvider());


   /**
    * Emptied at the start of each load and replaced by the club group's tasks when the response
    * has one.
    */
   private List<Task> tasksList;

   private final ProgressBar getProgressBar() {
      return (ProgressBar)this.progressBarLazy.getValue();
   }

   private final RecyclerView getRecyclerView() {
      return (RecyclerView)this.recyclerViewLazy.getValue();
   }




   private final void loadClubTasks() {
      tasksList = new ArrayList<>();
      ProgressBar progressBar = this.getProgressBar();
      if (progressBar != null) {
         // The bar shows while the request is pending.
         progressBar.setVisibility(View.VISIBLE);
      }

      String url = "https://api.example/api/v1/task/getAll";
      // Retrofit on Android delivers both callbacks on the main thread, so they may touch views
      // directly; each path hides the bar first.
      NetworkModule.INSTANCE.getApiService().getTasks(url).enqueue(new retrofit2.Callback<GetTasks>() {
         // Handles a received response. Network and call failures go to onFailure() below.
         public void onResponse(retrofit2.Call<GetTasks> call, retrofit2.Response<GetTasks> response) {
            ProgressBar bar = getProgressBar();
            if (bar != null) {
               bar.setVisibility(View.GONE);
            }

            // The body is null for a non-2xx response; then neither branch below runs and only the
            // bar is hidden.
            GetTasks tasksResponse = response.body();

            if (kotlin.jvm.internal.Intrinsics.areEqual(tasksResponse != null ? tasksResponse.getStatus() : null, "success")) {
               Iterator iterator = tasksResponse.getData().iterator();

               while(iterator.hasNext()) {
                  Data data = (Data)iterator.next();
                  // Every group whose category is exactly "club" is handled; with two such groups,
                  // the second group's adapter replaces the first's.
                  if (kotlin.jvm.internal.Intrinsics.areEqual(data.getCategory(), "club")) {
                     tasksList = data.getTasks();
                     RecyclerView recyclerView = getRecyclerView();
                     if (recyclerView != null) {
                        Context layoutContext = getContext();
                        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext));
                     }

                     Context adapterContext = getContext();
                     TaskAdapter taskAdapter = null;
                     // getContext() is null once the fragment is detached; the adapter then stays
                     // null and setAdapter(null) leaves the list empty.
                     if (adapterContext != null) {
                        taskAdapter = new TaskAdapter(adapterContext, tasksList);
                     }

                     if (recyclerView != null) {
                        recyclerView.setAdapter(taskAdapter);
                     }

                     if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                           adapter.notifyDataSetChanged();
                        }
                     }
                  }
               }
            } else if (tasksResponse != null) {
               // A non-success body shows its message as a long toast; a null message shows
               // nothing.
               String message = tasksResponse.getMessage();
               if (message != null) {
                  MapHelpersKt.showLongToast(ClubTasksFragment.this, message);
               }
            }

         }

         public void onFailure(retrofit2.Call<GetTasks> call, Throwable t) {
            ProgressBar bar = getProgressBar();
            if (bar != null) {
               bar.setVisibility(View.GONE);
            }

            // The throwable's message can be null, and then the user sees no toast.
            String message = t.getMessage();
            if (message != null) {
               MapHelpersKt.showShortToast(ClubTasksFragment.this, message);
            }

         }
      });
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_club, container, false);
   }

   /**
    * Reloads on every resume. Together with the load in onViewCreated, a newly shown page starts
    * two requests, and whichever response arrives last sets the list.
    */
   public void onResume() {
      super.onResume();
      this.loadClubTasks();
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A view made again, e.g. when the page comes back in the pager, gets its own lookups.
      this.progressBarLazy = kotlin.LazyKt.lazy(new ProgressBarProvider());
      this.recyclerViewLazy = kotlin.LazyKt.lazy(new RecyclerViewProvider());
      // Runs after both lazies are replaced, so the lookups resolve against this view rather than
      // a cached earlier result.
      this.loadClubTasks();
   }

   private final class ProgressBarProvider extends kotlin.jvm.internal.Lambda<ProgressBar> implements kotlin.jvm.functions.Function0<ProgressBar> {
      public ProgressBarProvider() {
         super(0);
      }

      public final ProgressBar invoke() {
         View view = getView();
         // Null before the view exists or when the layout has no such id; RecyclerViewProvider
         // below follows the same rule.
         return view != null ? view.findViewById(R.id.progressBar) : null;
      }
   }

   private final class RecyclerViewProvider extends kotlin.jvm.internal.Lambda<RecyclerView> implements kotlin.jvm.functions.Function0<RecyclerView> {
      public RecyclerViewProvider() {
         super(0);
      }

      public final RecyclerView invoke() {
         View view = getView();
         return view != null ? view.findViewById(R.id.club_tasks_rv) : null;
      }

   }
}
