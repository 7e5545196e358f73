/*
 * Binds the task details layout, whose root must be a RelativeLayout. bind runs seventeen lookups
 * in a fixed order, each typed by its local variable, and the first one that returns null ends the
 * labeled block. The shared tail then turns that id into a resource name and throws. When every
 * lookup succeeds, the root is cast and passed with all seventeen views to the private
 * constructor, which keeps only the root. A caller gets nothing but getRoot, and the lookups serve
 * only to prove the layout has the expected shape.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.alleno.security.R;

/**
 * Binds the task details layout. bind requires all seventeen child views and a RelativeLayout
 * root, and the result exposes no views as fields.
 */
public final class ActivityTaskDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The only stored state. It is the same object bind received, now typed as RelativeLayout.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Every parameter is marked non-null. bind passes only views it has already found.
     */
    private ActivityTaskDetailsBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull AppBarLayout appBar,
            @androidx.annotation.NonNull TextView choosePic,
            @androidx.annotation.NonNull RelativeLayout choosePicLyt, @androidx.annotation.NonNull ProgressBar progressBar,
            @androidx.annotation.NonNull ProgressBar progressBarCircle,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rvTaksImages, @androidx.annotation.NonNull TextView status,
            @androidx.annotation.NonNull LinearLayout statusLyt, @androidx.annotation.NonNull TextView taskDescription,
            @androidx.annotation.NonNull RelativeLayout taskDetails, @androidx.annotation.NonNull ImageView taskImage, @androidx.annotation.NonNull ImageView taskImg,
            @androidx.annotation.NonNull TextView taskMetrics, @androidx.annotation.NonNull TextView taskTitle, @androidx.annotation.NonNull Toolbar taskToolbar,
            @androidx.annotation.NonNull Button updateTaskBtn, @androidx.annotation.NonNull TextView uploadText) {
        // The seventeen child views are not assigned to anything, so afterward they can only be
        // found by searching getRoot again.
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * bind is static and keeps no state. Each call repeats every lookup on the view it is given,
     * so binding the same tree twice gives two instances that share one root.
     */
    @androidx.annotation.NonNull
    public static ActivityTaskDetailsBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        // Lookups run in the order below, so when several views are missing the error names the
        // first. For example, a layout lacking both choose_pic and upload_text reports choose_pic.
        missingId: {
            // app_bar is checked first, so a root holding none of these ids reports app_bar.
            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.choose_pic;
            TextView choosePic = rootView.findViewById(id);
            if (choosePic == null) {
                break missingId;
            }

            id = R.id.choose_pic_lyt;
            RelativeLayout choosePicLyt = rootView.findViewById(id);
            if (choosePicLyt == null) {
                break missingId;
            }

            // The id progressBar is also looked up by the article binding. findViewById searches
            // only rootView and its descendants, so a match in another layout does not count.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // progressBar and progressBar_circle are two different ids, both looked up as
            // ProgressBar. A layout with only one of them fails bind.
            id = R.id.progressBar_circle;
            ProgressBar progressBarCircle = rootView.findViewById(id);
            if (progressBarCircle == null) {
                break missingId;
            }

            id = R.id.rv_taks_images;
            androidx.recyclerview.widget.RecyclerView rvTaksImages = rootView.findViewById(id);
            if (rvTaksImages == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.status_lyt;
            LinearLayout statusLyt = rootView.findViewById(id);
            if (statusLyt == null) {
                break missingId;
            }

            id = R.id.task_description;
            TextView taskDescription = rootView.findViewById(id);
            if (taskDescription == null) {
                break missingId;
            }

            // task_details is a child id typed as RelativeLayout, separate from the root. The root
            // itself is never found by id, only cast.
            id = R.id.task_details;
            RelativeLayout taskDetails = rootView.findViewById(id);
            if (taskDetails == null) {
                break missingId;
            }

            // task_image and task_img are separate ids. Each is looked up as an ImageView, and
            // both must be present.
            id = R.id.task_image;
            ImageView taskImage = rootView.findViewById(id);
            if (taskImage == null) {
                break missingId;
            }

            id = R.id.task_img;
            ImageView taskImg = rootView.findViewById(id);
            if (taskImg == null) {
                break missingId;
            }

            id = R.id.task_metrics;
            TextView taskMetrics = rootView.findViewById(id);
            if (taskMetrics == null) {
                break missingId;
            }

            id = R.id.task_title;
            TextView taskTitle = rootView.findViewById(id);
            if (taskTitle == null) {
                break missingId;
            }

            // task_toolbar is looked up as the appcompat Toolbar. A platform
            // android.widget.Toolbar under this id is a different class and throws
            // ClassCastException.
            id = R.id.task_toolbar;
            Toolbar taskToolbar = rootView.findViewById(id);
            if (taskToolbar == null) {
                break missingId;
            }

            // The ids rv_taks_images and updtae_task_btn must match the layout's spelling exactly.
            // The local names differ from them.
            id = R.id.updtae_task_btn;
            Button updateTaskBtn = rootView.findViewById(id);
            if (updateTaskBtn == null) {
                break missingId;
            }

            // upload_text is the last lookup, so reaching it means every earlier view was found.
            id = R.id.upload_text;
            TextView uploadText = rootView.findViewById(id);
            if (uploadText == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after every lookup succeeds.
            return new ActivityTaskDetailsBinding((RelativeLayout) rootView, appBar, choosePic, choosePicLyt, progressBar, progressBarCircle, rvTaksImages, status,
                    statusLyt, taskDescription, taskDetails, taskImage, taskImg, taskMetrics, taskTitle, taskToolbar, updateTaskBtn, uploadText);
        }
        // Only the first missing id is reported. After that view is added, running bind again can
        // show the next missing one further down the order.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the full resource name, so it carries the
        // package as well as the entry, for example upload_text when that lookup is the one that
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
