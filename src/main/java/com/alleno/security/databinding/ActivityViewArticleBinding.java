/*
 * Binds the article layout, whose root is a CoordinatorLayout. bind performs ten typed lookups in
 * a fixed order, and a null result breaks out of the labeled block to a tail that names the
 * missing id in a NullPointerException. Only after all ten succeed is the root cast and passed,
 * with the ten views, to the private constructor. The constructor stores the root alone and
 * exposes it through getRoot.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alleno.security.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the article layout. bind needs ten child views under a CoordinatorLayout root and keeps
 * none of them as fields.
 */
public final class ActivityViewArticleBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Set once in the constructor and returned unchanged by every getRoot call.
     */
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * The argument order matches the lookup order in bind. articleDescription, articleTitle and
     * authorName are all TextViews, so a reordering in one place compiles without error and must
     * be mirrored in the other by hand.
     */
    private ActivityViewArticleBinding(@androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @androidx.annotation.NonNull TextView articleDescription,
            @androidx.annotation.NonNull TextView articleTitle, @androidx.annotation.NonNull TextView authorName,
            @androidx.annotation.NonNull CircleImageView authorPic, @androidx.annotation.NonNull ImageView iconShareBlack,
            @androidx.annotation.NonNull ListView lis1,
            @androidx.annotation.NonNull ProgressBar progressBar, @androidx.annotation.NonNull TextView publishedDate,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recycler,
            @androidx.annotation.NonNull Toolbar toolbarArticles) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityViewArticleBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        missingId: {
            // The order of these checks decides only which id is reported. For example, a tree
            // missing both article_title and recycler reports article_title.
            id = R.id.article_description;
            TextView articleDescription = rootView.findViewById(id);
            if (articleDescription == null) {
                break missingId;
            }

            id = R.id.article_title;
            TextView articleTitle = rootView.findViewById(id);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = rootView.findViewById(id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.author_pic;
            // author_pic must be a CircleImageView or a subclass. A plain ImageView with this id
            // fails the implied cast with ClassCastException.
            de.hdodenhof.circleimageview.CircleImageView authorPic = rootView.findViewById(id);
            if (authorPic == null) {
                break missingId;
            }

            id = R.id.icon_share_black;
            ImageView iconShareBlack = rootView.findViewById(id);
            if (iconShareBlack == null) {
                break missingId;
            }

            // ListView lis1 and RecyclerView recycler are both required. If either is missing,
            // bind ends by reporting its id.
            id = R.id.lis1;
            ListView lis1 = rootView.findViewById(id);
            if (lis1 == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.published_date;
            TextView publishedDate = rootView.findViewById(id);
            if (publishedDate == null) {
                break missingId;
            }

            id = R.id.recycler;
            androidx.recyclerview.widget.RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            // toolbarArticles is a camel-case id among snake-case ones, and the code compiles only
            // if R.id has an entry spelled exactly this way.
            id = R.id.toolbarArticles;
            Toolbar toolbarArticles = rootView.findViewById(id);
            if (toolbarArticles == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException here, and only
            // after all ten lookups pass.
            return new ActivityViewArticleBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, articleDescription, articleTitle, authorName, authorPic,
                    iconShareBlack, lis1, progressBar, publishedDate, recycler, toolbarArticles);
        }
        // id keeps the value of the failed lookup because nothing assigns it after a break. The
        // lookups that did succeed leave nothing behind.
        String missingId = rootView.getResources().getResourceName(id);
        // A caller that catches this gets NullPointerException for a missing view, not
        // Resources.NotFoundException, unless the id itself cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
