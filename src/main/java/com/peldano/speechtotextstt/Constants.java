/*
 * Holds app-wide keys, text and links as static fields, plus static helpers that the screens
 * share. Several helpers wrap system services and turn a missing service or a failing call into a
 * toast, an empty string or a false result. The alarm helpers must build their PendingIntent the
 * same way, with Alarm_Id, the same receiver and the same flags, so cancelAlarm matches what
 * setAlarmEveryDay registered. The JSON helpers share one date pattern in both directions.
 */
package com.peldano.speechtotextstt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.peldano.helper.AlarmReceiver;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Constants {
    public static final String KEY_RECORD_DATA = "record_data";
    public static int Notif_Id = 1212;
    /**
     * Used as the request code by both setAlarmEveryDay and cancelAlarm, so an alarm already
     * scheduled under an older value would no longer be matched by cancel.
     */
    public static int Alarm_Id = 1010;
    public static String dataProvider = "";
    public static String oProvider = "";
    public static String subjectL = "l@ngVag3flA";
    public static String subjectO = "gO3dOi*qYr$";
    public static String subjectD = "";
    public static String NotifTitle = "Text To Speech Converter";
    public static String NotifMessage = "Listen Speeches in different languages and save notes";
    public static String notifDialogTitle = "Daily Text To Speech Notification";
    public static String trackerEvent = "Text To Speech Notification";
    public static String trackerLabel = "Daily Notification";
    public static final String CHANNEL_ID = "stt_channel";
    public static final String CHANNEL_NAME = "Text To Speech Alarm";
    public static final String CHANNEL_DESCRIPTION = "Text To Speech Alarm";
    public static final String DEFAULT_SPEED = "def_speed";
    public static final String DEFAULT_PITCH = "def_pitch";
    public static final String DEFAULT_VOLUME = "def_vol";
    public static final int REQ_CODE_SPEECH_INPUT = 1220;
    public static String moreAppsLink = "https://play.google.com/store/apps/developer?id=Sample+Apps+Studio";
    public static String marketLink1 = "market://details?id=com.peldano.speechtotextstt.voicenotes";
    public static String marketLink2 = "http://play.google.com/store/apps/details?id=com.peldano.speechtotextstt.voicenotes";
    public static String shareSubject = "Text To Speech";
    public static String shareMessage = "Text To Speech" + "\n" + "Download Free Now" + "\n" + "https://play.google.com/store/apps/details?id=com.peldano.speechtotextstt.voicenotes";
    public static String privacyPolicyLink = "https://policy.example/privacy-policy/";
    public static String MAIN_FOLDER = "Text To Speech";


    public static void openStore(Context context, String localPackageName) {
        String url1 = "market://details?id=" + localPackageName;
        String url2 = "http://play.google.com/store/apps/details?id=" + localPackageName;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
        }
    }

    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;

        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }

        // Returns false when the service is missing or there is no active network.
        return ni != null && ni.isConnected();
    }

    public static void showToast(Context mContext, String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String getClipboardText(Context mContext) {
        if (mContext == null)
            return "";

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteData = "";

        // Any failure is caught and gives an empty string with an error toast, for example an
        // empty clipboard where getPrimaryClip returns null, or an item with no text.
        try {
            if (clipboard != null)
                pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            else
                Constants.showToast(mContext, "Error. Please try again!");

        } catch (Exception e) {
            e.printStackTrace();
            Constants.showToast(mContext, "Error. Please try again!");
        }
        return pasteData;
    }

    public static void copyText(Context mContext, String label, String text) {
        if (mContext == null)
            return;

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Constants.showToast(mContext, "Copied");
        } else {
            Constants.showToast(mContext, "Error. Please try again!");
        }
    }

    public static void hideSoftKeyboard(Context mContext, EditText input_edtxtv) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard even if the user opened it on purpose, and the field's
        // window token picks the window it is hidden for.
        imm.hideSoftInputFromWindow(input_edtxtv.getWindowToken(), 0);
    }

    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // The lookup throwing NameNotFoundException is the not-installed signal, and uri is
            // passed on as a package name.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static Calendar setAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // HOUR is the 12-hour field, so 8 with PM gives 20:15:00 today. At 21:00 that time has
        // passed, so one day is added, giving 20:15 tomorrow.
        calendar.set(Calendar.AM_PM, Calendar.PM);

        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }

        return calendar;
    }

    public static void setAlarmEveryDay(Context context) {
        Calendar calendar = setAlarmTime();
        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 on, so older versions pass only FLAG_UPDATE_CURRENT,
        // which updates a matching pending intent instead of creating another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Scheduling again with a matching PendingIntent replaces the earlier alarm, so repeated
        // calls do not stack alarms.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Wall-clock time that wakes the device, repeating every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Canceling the PendingIntent as well removes it, so a later getBroadcast creates a new
        // one.
        pendingIntent.cancel();

    }

    private static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern is a month and day without padding, a two-digit year, and 12-hour time with
        // an AM/PM marker. Dates written in any other format will not parse back.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        return gsonBuilder;
    }


    /**
     * A Gson is built on each call from the same builder, so parsing and writing always share one
     * configuration.
     */
    public static <T> T fromJSON(String json, Class<T> cls) {
        return getDefaultGsonBuilder().create().fromJson(json, cls);
    }

    public static String toJSON(Object object) {
        return getDefaultGsonBuilder().create().toJson(object);
    }

    public static String milliToHMS(long millis) {
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        System.out.println(hms);
        return hms;
    }
}
