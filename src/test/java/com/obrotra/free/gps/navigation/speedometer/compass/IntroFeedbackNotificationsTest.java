/*
 * Robolectric tests for the tutorial slides, the feedback mail screen, promotion notifications
 * from Firebase data messages, the token topic subscription and the reminder broadcast. Slide
 * views are reached by child position, not by id, so the asserts depend on the slide layout's
 * child order: child 0 is the title text, child 4 the next button, and child 3 a button that
 * tutorial three reveals. Notification checks go through the shadow NotificationManager, and
 * intents are read back from the shadows of activities and PendingIntents.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import static com.obrotra.free.gps.navigation.speedometer.compass.ActivityMainAdavceTest.installAppFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityIntro;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivitySuggestions;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.MainActivity;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.ClassFirebaseMessagingService;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.MyNotificationPublisher;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroFeedbackNotificationsTest {
    /**
     * Store link prefix; cutting its first 10 characters off with substring(10) gives a URL that
     * no longer starts with it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * The first child of the content frame is the root of the inflated slide layout.
     */
    private static ViewGroup slide(ActivityIntro intro) {
        return (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void tutorialThreeShowsUntilItsButtonIsPressed() {
        // Reuses the intent that a first-run MainActivity starts, so the intro opens exactly as
        // MainActivity requested it.
        Intent intent = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class, intent).setup().get();
        ViewGroup slide = slide(intro);
        // Four taps on the next button, checking before each tap that the dismiss button is still
        // hidden.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, slide.getChildAt(3).getVisibility());
            slide.getChildAt(4).performClick();
        }
        assertEquals(intro.getString(R.string.text_not_show), ((Button) slide.getChildAt(3)).getText().toString());
        // Pressing it closes the intro and stores the choice, so a new MainActivity in the same
        // test starts nothing.
        slide.getChildAt(3).performClick();
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void tutorialOneMovesThroughThreeSlidesThenCloses() {
        // With no extras the intro shows the driving-route tutorial: three slides, with the next
        // button reading Done and child 2 visible on the last one.
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        ViewGroup slide = slide(intro);
        assertEquals(intro.getString(R.string.driving_route), ((TextView) slide.getChildAt(0)).getText().toString());
        slide.getChildAt(4).performClick();
        slide.getChildAt(4).performClick();
        assertEquals("Done", ((Button) slide.getChildAt(4)).getText().toString());
        assertEquals(View.VISIBLE, slide.getChildAt(2).getVisibility());
        slide.getChildAt(4).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void feedbackOpensMailWithText() {
        // Sending with empty text only shows a toast. Once a mailto handler exists, the typed text
        // becomes the URI body, percent-encoded so spaces become %20 and & becomes %26 instead of
        // splitting the query.
        ActivitySuggestions activity = Robolectric.buildActivity(ActivitySuggestions.class).setup().get();
        activity.findViewById(R.id.send_mail).performClick();
        assertEquals(activity.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());
        IntentFilter mailApp = new IntentFilter(Intent.ACTION_SENDTO);
        mailApp.addDataScheme("mailto");
        installAppFor(mailApp);
        ((TextView) activity.findViewById(R.id.suggestions_text)).setText("Great app & more");
        activity.findViewById(R.id.send_mail).performClick();
        Uri mail = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("mailto", mail.getScheme());
        assertTrue(mail.toString().endsWith("&body=Great%20app%20%26%20more"));
    }

    /**
     * Delivers a data message as Firebase would, with images pointing at local drawables through
     * android.resource URIs. The empty long_desc_ is what hides the long description view, and
     * idling the main looper runs work the service posted there before the asserts.
     */
    private void receive(String appUrl, String title) {
        Bundle data = new Bundle();
        data.putString("app_url", appUrl);
        data.putString("title", title);
        data.putString("short_desc", "Short");
        data.putString("long_desc_", "");
        data.putString("icon", "android.resource://" + app.getPackageName() + "/" + R.drawable.ic_ad_small);
        data.putString("feature", "android.resource://" + app.getPackageName() + "/" + R.drawable.img_a);
        Robolectric.buildService(ClassFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promotionPostedOnlyForMissingOrDisabledApps() {
        // Registers Picasso's provider under the authority built from the app package, so Picasso
        // has its context before messages arrive.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        receive(STORE + "com.example.installed", "Offer");
        receive(STORE.substring(10), "Offer");
        receive(null, "Offer");
        // Nothing is posted for an installed package, for a URL without the store prefix, or for a
        // missing URL.
        assertEquals(0, shadowOf(notifications).size());

        // A missing package posts a notification whose custom view shows the title, hides the long
        // description, and opens the store URL when tapped.
        receive(STORE + "com.example.missing", "Offer");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        View content = notification.contentView.apply(app, null);
        assertEquals("Offer", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals(STORE + "com.example.missing", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // A null title still posts, which makes two notifications in total.
        receive(STORE + "com.example.untitled", null);
        assertEquals(2, shadowOf(notifications).size());
    }

    @Test
    public void newTokenSubscribesToTopic() {
        // Clears earlier log entries so index 0 of the tag is the subscription message from this
        // onNewToken call.
        ShadowLog.clear();
        Robolectric.buildService(ClassFirebaseMessagingService.class).create().get().onNewToken("token");
        assertEquals("subscribed to ObroTraDevelopers", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    @Test
    public void reminderOpensMainActivityInFreshTaskAndReplacesItself() {
        // Two broadcasts leave one notification because both post under id 201532 and the second
        // replaces the first. Its tap intent restarts MainActivity in a fresh task, and the
        // notification sits on channel gpsapp.
        new MyNotificationPublisher().onReceive(app, new Intent());
        new MyNotificationPublisher().onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getNotification(201532);
        assertEquals("gpsapp", reminder.getChannelId());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
    }
}
