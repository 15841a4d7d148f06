/*
 * Drives the app's reminder and link screens under Robolectric, checking what each one schedules,
 * posts or starts rather than what it draws. The main screen sets up a reminder alarm, and the
 * test fires it by sending its PendingIntent. The tap intent of the posted notification is then
 * walked through the trampoline, the splash and on to the main screen. Link extras are followed to
 * the market URI, and to the store web page once activity checking makes the market intent fail.
 * Each test first clears the app's singletons and grants the runtime permissions, so no state
 * carries over between tests.
 */
package com.peldano.speechtotextstt;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.peldano.speechtotextstt.TestSupport.app;
import static com.peldano.speechtotextstt.TestSupport.grant;
import static com.peldano.speechtotextstt.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The daily reminder, the notification tap, store links and the banner. */
@RunWith(RobolectricTestRunner.class)
public class ReminderAndLinksTest {

    @Before
    public void setUp() throws Exception {
        // Clears the preference and database singletons so they bind to this test's application
        // instead of one left from an earlier test.
        TestSupport.resetSingletons();
        // Granting these up front keeps the app's permission checks off their denied paths.
        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dailyReminderIsScheduledForTwentyFifteenAndNotifiesOnlyWhenNoScreenShows() throws Exception {
        // setup runs create, start and resume, and the assertions below show that this alone
        // registers the repeating reminder alarm.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger is read back in the default time zone, so this checks local wall-clock time
        // 20:15.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        // Together with the next line this pins the trigger to the next 20:15. At 21:00 it must be
        // tomorrow's 20:15, and at 19:00 it must be today's, both within the 86,400,000 ms of one
        // day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        PendingIntent fire = alarm.operation;
        // Firing while the main screen is resumed must post nothing. idle(0) runs only the looper
        // tasks due now, which delivers the broadcast.
        fire.send();
        idle(0);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        // Once no screen is in the foreground, the same PendingIntent fires again, and this time a
        // notification appears under Notif_Id.
        main.pause().stop();
        fire.send();
        idle(0);
        Notification notification = shadowOf(notifications()).getNotification(Constants.Notif_Id);
        assertEquals(Constants.CHANNEL_ID, notification.getChannelId());
        assertEquals(Constants.NotifTitle, shadowOf(notification).getContentTitle().toString());
        assertEquals(Constants.NotifMessage, shadowOf(notification).getContentText().toString());

        // The tap opens the splash, which hands FROM_NOTIF on to the main screen.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // getSavedIntent exposes the intent wrapped in contentIntent, so the tap can be replayed
        // without the system.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmNotification.class.getName(), tap.getComponent().getClassName());
        AlarmNotification trampoline = Robolectric.buildActivity(AlarmNotification.class, tap).create().get();
        // The trampoline finishes during create; its only action is to start the splash.
        assertTrue(trampoline.isFinishing());
        Intent splashIntent = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(splashIntent.getBooleanExtra("FROM_NOTIF", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Ten seconds covers the splash's wait for the interstitial, whose load fails one second
        // after the request, so the splash has moved on by the next assertion.
        idle(10000);
        assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("FROM_NOTIF", false));
    }

    @Test
    public void notificationTapWhileAScreenShowsOpensNothingMore() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a main screen already resumed, the trampoline finishes without starting the splash.
        AlarmNotification trampoline = Robolectric.buildActivity(AlarmNotification.class).create().get();
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(trampoline).getNextStartedActivity());
    }

    @Test
    public void pushLinkOpensStoreOrWebPageAndFinishesOnPause() {
        Intent push = new Intent(app(), PushNotification.class).putExtra("LINK", "com.example.reader");
        // LINK holds a package name, and the first attempt is the market details URI built from
        // it.
        ActivityController<PushNotification> controller = Robolectric.buildActivity(PushNotification.class, push).setup();
        assertEquals(Uri.parse("market://details?id=com.example.reader"),
                shadowOf(controller.get()).getNextStartedActivity().getData());
        // The link screen lasts only until pause, so returning from the store leaves nothing
        // behind.
        controller.pause();
        assertTrue(controller.get().isFinishing());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.reader");
        // Only the web URI gets a resolver, and checkActivities makes startActivity throw for any
        // intent without one. So the market intent fails and the code falls back to the store web
        // page.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(app()).checkActivities(true);
        PushNotification noStore = Robolectric.buildActivity(PushNotification.class, push).setup().get();
        assertEquals(web, shadowOf(noStore).getNextStartedActivity().getData());
    }

    @Test
    public void splashWithLinkOpensStoreThenMainScreenWithoutTheAd() {
        Intent link = new Intent(app(), SplashActivity.class).putExtra("LINK", "com.example.reader");
        // A splash given a LINK extra opens the store at once, before any ad handling.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertEquals(Uri.parse("market://details?id=com.example.reader"),
                shadowOf(splash).getNextStartedActivity().getData());
        // Calling adLoaded directly skips the wait for the interstitial. Two seconds later the
        // splash has started the main screen and finished itself.
        splash.adLoaded();
        idle(2000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        ActivityController<TextFilesActivity> list = Robolectric.buildActivity(TextFilesActivity.class).setup();
        assertEquals(View.VISIBLE, list.get().mAdView.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and the banner only changes after the pause and
        // resume that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.pause().resume();
        assertEquals(View.GONE, list.get().mAdView.getVisibility());
        // Going offline hides the banner but keeps the list screen open.
        assertFalse(list.get().isFinishing());
    }
}
