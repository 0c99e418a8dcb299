/*
 * Robolectric tests launch GooglePlaySignInFragment on a real Activity and play the sign-in screen
 * by feeding results back through the shadow activity. Both helpers idle the main looper so the
 * fragment's queued work runs before the test checks anything. The listener appends one entry per
 * call to results, so one final comparison checks order, count and content.
 */
package com.priterex.nativeplugins.features.gameservices.serviceprovider.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GooglePlaySignInFragmentTest {

    private final org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private Activity activity = controller.get();
    private final Bundle parameters = new Bundle();
    /**
     * Each listener call appends "email clientPresent error|", e.g. "ann@mail true null|".
     */
    private String results = "";

    private Intent launch(boolean withListener) {
        GooglePlaySignInFragment.launch(parameters, activity, withListener ? (account, client, error) ->
                results += (account == null ? null : account.getEmail()) + " " + (client != null) + " " + error + "|" : null);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(Intent screen, String email, String error) {
        // The result code is always 0; an email wins over an error, and neither gives null data.
        shadowOf(activity).receiveResult(screen, 0, email != null ? new Intent().putExtra("googleSignInAccount", email)
                : error != null ? new Intent().putExtra("googleSignInStatus", error) : null);
        ShadowLooper.idleMainLooper();
    }

    private int fragments() {
        return activity.getFragmentManager().getFragments().size();
    }

    @Test
    public void launchStartsSignInUnlessTheActivityIsFinishing() {
        launch(true);
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(ShadowLog.getLogsForTag("SafeDK").get(0).msg.contains("startActivityForResult"));
        // Must not throw when given null arguments.
        GooglePlaySignInFragment.safedkStartActivityForResult(null, null, 1000);
        activity.finish();
        assertNull(launch(true));
        // Only the first, unanswered launch left a fragment; the finishing activity got none.
        assertEquals(1, fragments());
    }

    @Test
    public void optionsAskForWhatTheParametersGive() {
        String games = "https://www.googleapis.com/auth/games_lite";
        // An empty id counts as absent, so only the games scope is requested.
        parameters.putString("server-client-id", "");
        assertEquals("[" + games + "]", launch(true).getStringArrayListExtra("signInRequests").toString());
        parameters.putString("server-client-id", "id");
        parameters.putBoolean("uses-cloud-services", true);
        assertEquals("[" + games + ", serverAuthCode id, idToken id, profile, email, https://www.googleapis.com/auth/drive.appdata]",
                launch(true).getStringArrayListExtra("signInRequests").toString());
    }

    @Test
    public void theLastAccountIsReusedOnlyWhenAsked() {
        answer(launch(true), "ann@mail", null);
        parameters.putBoolean("use-last-sign-in", true);
        // The earlier success stored ann@mail, so no screen starts and the listener gets that
        // account directly.
        assertNull(launch(true));
        parameters.putBoolean("use-last-sign-in", false);
        assertNotNull(launch(true));
        // Two entries, from the first answer and the reuse; the third launch was never answered.
        assertEquals("ann@mail true null|ann@mail true null|", results);
    }

    @Test
    public void resultsReachTheListenerAndRemoveTheFragmentOtherRequestCodesDoNot() {
        Intent screen = launch(true);
        // The fragment must survive recreation without starting sign-in again, and still get the
        // answer.
        activity = controller.recreate().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        answer(screen, "ann@mail", null);
        answer(launch(true), null, "Offline");
        answer(launch(true), null, null);
        // An empty status message falls back to the default failure text.
        answer(launch(true), null, "");
        // Without a listener nothing is added to results, yet the fragment still goes away.
        answer(launch(false), null, null);
        assertEquals(0, fragments());
        launch(true);
        // A foreign request code is ignored: the fragment stays and no entry is added.
        activity.getFragmentManager().getFragments().get(0).onActivityResult(1001, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragments());
        assertEquals("ann@mail true null|null false Offline|null false Response is null|"
                + "null false Sign-in to game services failed.|", results);
    }

    // The README's example; a second start asks for reuse.
    @Test
    public void example() {
        parameters.putString("server-client-id", System.getProperty("server-client-id"));
        parameters.putBoolean("uses-cloud-services", Boolean.getBoolean("uses-cloud-services"));
        parameters.putBoolean("use-last-sign-in", Boolean.getBoolean("use-last-sign-in"));
        // The loop update turns on reuse, so a second pass starts no screen after a successful
        // first answer.
        for (int start = 0; start < 2; start++, parameters.putBoolean("use-last-sign-in", true)) {
            Intent screen = launch(true);
            if (screen != null) {
                System.out.println("sign-in screen asks for " + screen.getStringArrayListExtra("signInRequests"));
                answer(screen, System.getProperty("email"), System.getProperty("error"));
            }
        }
        System.out.println("listener got: " + results);
    }
}
