/*
 * Tests the profile page reached from More → Profile, including its article list and an article's
 * screen with its products and share action. It also covers an article whose text cannot be
 * fetched, and leaving the profile before its network replies arrive. Content comes in
 * asynchronously, so each check waits for rows or texts to appear first.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.ViewArticle;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.ProfileFragment;

import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10: the profile page (More → Profile), its articles and an article's screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void profileShowsTheAccountAndAnArticleOpensWithItsTextProductsAndShare() {
        HomeActivity home = SignedIn.home("profile.j10@example.com", "9000000101", "Female");
        // SignedIn.profile brings the profile page up inside home.
        ProfileFragment profile = SignedIn.profile(home);
        RecyclerView articles = profile.requireView().findViewById(R.id.recycler);
        // Articles arrive asynchronously; the wait ends when the first row is bound.
        AppHost.waitFor(() -> articles.getChildCount() > 0);
        List<String> shown = AppHost.texts(home);
        // Passing the texts as the message prints everything on screen if the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("Asha Rao", "0", "Five habits for a safer commute", "Anita Rao", "14 Sun")));

        articles.getChildAt(0).performClick();
        // AppHost.next returns the activity that home started when the row was tapped.
        ViewArticle article = AppHost.next(home);
        RecyclerView products = article.findViewById(R.id.recycler);
        // Waits for both the product rows and the fetched article body, which arrive separately.
        AppHost.waitFor(() -> products.getChildCount() > 0 && AppHost.texts(article).toString().contains("Share your route"));
        assertTrue(AppHost.texts(article).containsAll(List.of("Five habits for a safer commute", "Anita Rao", "14 Sun")));

        article.findViewById(R.id.icon_share_black).performClick();
        // Share goes through a chooser, and the ACTION_SEND intent is inside its EXTRA_INTENT.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the article content from a string resource, not the fetched body.
        assertEquals(article.getString(R.string.latest_article_1_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anArticleWhoseTextCannotBeFetchedSaysSo() {
        String url = "https://developer.app-backend.example/articles/gone.txt";
        // Only the author and the content URL are given, which is enough to open the screen.
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ViewArticle.class)
                .putExtra("authorName", "Anita Rao").putExtra("articleContentUrl", url));
        // When the fetch fails, the screen shows a toast with the URL that failed.
        AppHost.waitFor(() -> url.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheProfileBeforeItsArticlesArriveKeepsTheAppRunning() {
        HomeActivity home = SignedIn.home("leave.j10@example.com", "9000000102", "Female");
        // The popup's Profile, then the Home tab, before the looper delivers any reply.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_id, new ProfileFragment()).commitNow();
        // Switching to tab 0 before any reply is delivered; the replies then reach a profile that
        // has already been replaced.
        HomeTest.tabBeforeReplies(home, 0);
        // Getting here with the audit screen shown means no late reply crashed the app.
        assertTrue(HomeTest.shown(home) instanceof AuditScreenFragment);
    }
}
