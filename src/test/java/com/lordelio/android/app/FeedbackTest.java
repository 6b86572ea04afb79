/*
 * Tests the rating prompt and feedback sending against the test server. The first test resets the
 * shared AppSettings so the prompt is due, launches home and gives five stars. It then checks the
 * recorded status and the follow-up prompt to rate on the store. The second test taps each
 * feedback row on the Profile tab and runs by hand the FeedbackService that the tap starts. It
 * then checks that the server has received one feedback for each row.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RatingBar;

import com.evmevo.android.feedback.service.FeedbackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import unnamed.AppSettings;

/** The home screen's rating prompt, and feedback sent from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends StandInTest {
    @Test
    public void afterEnoughLaunchesHomeAsksForARatingAndRecordsIt() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        // The settings singleton outlives a test: never prompted, never rated.
        settings.setFeedbackShown(false);
        settings.setNextRatingTime(0L);
        settings.setRating(0);
        // Five launches so far: this one is the sixth, past the threshold.
        for (int i = settings.getLaunchCount(); i < 5; i++) {
            settings.incrementLaunchCount();
        }
        FragmentActivity home = (FragmentActivity) StartApp.launch();

        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("feedback_rate");
        assertNotNull("the rating prompt shows", prompt);
        // Showing the prompt must move the next rating time into the future.
        assertTrue(settings.getNextRatingTime() > System.currentTimeMillis());

        RatingBar bar = (RatingBar) prompt.getView().findViewById(R.id.rate);
        // The bar is set in code in place of a user's tap. After idling, the status must be 1, the
        // prompt must be gone, and the store prompt must be shown.
        bar.setRating(5f);
        PurchaseLicenceTest.idle();
        assertEquals(1, settings.getFeedbackStatus());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("feedback_rate"));
        // A good rating asks to rate on the store too.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("feedback_rate_on_store"));
    }

    @Test
    public void eachFeedbackTypeReachesTheServer() throws Exception {
        Activity home = StartApp.launch();
        View profile = PurchaseLicenceTest.openProfile(home);
        int[] rows = {R.id.feedback_suggestion, R.id.feedback_report_bug, R.id.feedback_ask_question};
        for (int i = 0; i < rows.length; i++) {
            // Started services are cleared each round, so getNextStartedService returns the one
            // that this tap started.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            tap(profile.findViewById(rows[i]));
            Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the feedback service is started", send);
            assertEquals(FeedbackService.class.getName(), send.getComponent().getClassName());
            // Robolectric does not run started services by itself, so the test creates the service
            // and delivers the intent through startCommand.
            Robolectric.buildService(FeedbackService.class, send).create().startCommand(0, 1);

            long deadline = System.currentTimeMillis() + 10000;
            // The test waits for feedback number i+1, whose feedbackType must then be i+1:
            // suggestion 1, bug report 2 and question 3, in the order of the rows.
            while (server.getFeedbacks().size() < i + 1 && System.currentTimeMillis() < deadline) {
                PurchaseLicenceTest.idle();
            }
            List<Map<String, String>> sent = server.getFeedbacks();
            assertEquals(i + 1, sent.size());
            assertEquals(String.valueOf(i + 1), sent.get(i).get("feedbackType"));
            assertEquals(GagApplication.versionName, sent.get(i).get("appVersion"));
        }
    }
}
