/*
 * Drives MainActivity under Robolectric the way a user would. Before each test, setUp resets
 * singletons, lets the speech engine know US English, grants microphone, storage and notification
 * permissions and builds a fresh screen. Tests then click views, move bars and answer dialogs, and
 * check toasts, started intents, preferences, stream volume, scheduled alarms and the files_db
 * database. The helpers click, answer, press and pick follow each action with idle before
 * returning, and shadows stand in for the speech engine, recognizer, media player, clipboard,
 * network and package manager.
 */
package com.peldano.speechtotextstt;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.peldano.speechtotextstt.TestSupport.app;
import static com.peldano.speechtotextstt.TestSupport.grant;
import static com.peldano.speechtotextstt.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.peldano.speechtotextstt.voicenotes.R;
import com.peldano.sharedPreference.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The main screen as a user works it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The screen under test, rebuilt by setUp for every test; tests that need another launch call
     * start() or build their own activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Only US English is made available to the engine, so other languages such as French take
        // the online voice path in speaksTypedTextOrSaysWhyNot.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS);
        main = start();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so views are bound
        // and listeners set before any click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(0);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private ShadowTextToSpeech tts() {
        // The shadow reports what the engine was last asked to speak or synthesize, its language
        // and its init listener.
        return shadowOf(main.textToSpeech);
    }

    @Test
    public void languagePickerShowsListSelectsEnglishAndRemembersChoice() {
        // On a first run the picker lists 24 entries and selects entry 20, which the next asserts
        // show is English (United States).
        assertEquals(24, main.spinner.getAdapter().getCount());
        assertEquals(20, main.spinner.getSelectedItemPosition());
        assertEquals(new Locale("en", "US"), main.mLocale);
        View row = main.spinner.getSelectedView();
        assertNotNull(((ImageView) row.findViewById(R.id.iv_flag)).getDrawable());
        assertEquals("English (United States)",
                ((android.widget.TextView) row.findViewById(R.id.tv_lang)).getText().toString());

        // Entry 8 is French (France): selecting it changes the locale and stores 8 under
        // "position".
        main.spinner.setSelection(8);
        idle(0);
        assertEquals(new Locale("fr", "FR"), main.mLocale);
        assertEquals(8, SharedPref.getInstance(main).getIntPref("position", 0));
        // The first entry is remembered too, not taken for "no choice yet".
        main.spinner.setSelection(0);
        idle(0);
        // A screen launched after choosing entry 0 restores 0 instead of falling back to the
        // default 20.
        assertEquals(0, start().spinner.getSelectedItemPosition());
    }

    @Test
    public void speaksTypedTextOrSaysWhyNot() throws Exception {
        // Text of blanks only is treated as no text and answered with a toast.
        main.txtSpeechInput.setText("  ");
        click(R.id.ivSpeaker);
        assertEquals("No Text Found", toast());

        main.txtSpeechInput.setText("hello there");
        click(R.id.ivSpeaker);
        assertEquals("hello there", tts().getLastSpokenText());
        // The selected locale is applied to the engine, so the default choice speaks in US
        // English.
        assertEquals(Locale.US, tts().getCurrentLanguage());

        // The engine lacks French: the online voice plays the template's URL.
        main.spinner.setSelection(8);
        idle(0);
        // The expected URL carries the language code and the URL-encoded text, so "hello there"
        // becomes "hello+there".
        String url = "http://127.0.0.1:8080/tts?lang=fr&text=" + URLEncoder.encode("hello there", "UTF-8");
        // Registering media for that URL gives the shadow player a 1000 ms item to play; without
        // it the shadow has no media for the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(R.id.ivSpeaker);
        assertEquals(DataSource.toDataSource(url), shadowOf(main.mMediaPlayer).getDataSource());
        assertTrue(main.mMediaPlayer.isPlaying());
        // Speak again: the first voice is released, not left playing under the second.
        android.media.MediaPlayer first = main.mMediaPlayer;
        click(R.id.ivSpeaker);
        // END is the state after release(), so the first player was released, not merely stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(main.mMediaPlayer.isPlaying());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the online voice is refused with the internet_required toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.ivSpeaker);
        assertEquals(main.getString(R.string.internet_required), toast());
    }

    @Test
    public void voiceInputAsksForMicrophoneThenAppendsAndSpeaksResult() {
        // No recognition service is installed yet, so voice input ends with the error toast.
        click(R.id.btnSpeak);
        assertEquals("Error Occurred. Please try Again!", toast());

        // A fake service answering RecognitionService.SERVICE_INTERFACE makes speech recognition
        // available to the activity.
        ComponentName service = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(app()).denyPermissions(RECORD_AUDIO);
        click(R.id.btnSpeak);
        // With the microphone denied, the screen asks for RECORD_AUDIO and the recognizer has not
        // been started.
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNull(shadowOf(recognizer).getLastRecognizerIntent());

        grant(RECORD_AUDIO);
        // The test calls the result callback itself, as the system would after a grant; listening
        // then starts with the locale written as en_US.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("en_US", shadowOf(recognizer).getLastRecognizerIntent()
                .getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));

        main.txtSpeechInput.setText("hello");
        // Of the two hypotheses only the first is used: "hello" plus "world" gives "hello world",
        // and "world" alone is spoken.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("world", "word")));
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("hello world", main.txtSpeechInput.getText().toString());
        assertEquals("world", tts().getLastSpokenText());
    }

    @Test
    public void pasteCopyShareAndClear() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // On empty text copy and share only show their toasts.
        click(R.id.iv_copy_text);
        assertEquals("No Text to copy", toast());
        click(R.id.iv_share);
        assertEquals("No Text to Share", toast());

        clipboard.setPrimaryClip(ClipData.newPlainText("x", "pasted"));
        click(R.id.ivPaste);
        assertEquals("pasted", main.txtSpeechInput.getText().toString());

        main.txtSpeechInput.setText("copied");
        click(R.id.iv_copy_text);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.iv_share);
        // Share goes through a chooser that wraps a send intent carrying the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("copied", send.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.iv_clear_text);
        assertEquals("", main.txtSpeechInput.getText().toString());
    }

    /**
     * Fails the test unless the latest dialog is still showing, which tells a dialog that stayed
     * or came back from one that closed.
     */
    private AlertDialog saveDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Sets the title, checks one radio option and presses the given dialog button, then waits with
     * idle.
     */
    private void answer(AlertDialog dialog, String title, int radio, int button) {
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(title);
        ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        dialog.getButton(button).performClick();
        idle(0);
    }

    /**
     * Opens the app's database file read-only and lists rows in insert order by _id, so asserts
     * can index them.
     */
    private Cursor rows() {
        File db = app().getDatabasePath("files_db");
        return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)
                .rawQuery("select title, note, audio_file, date_time from tbl_files order by _id", null);
    }

    @Test
    public void savesNotesAsAudioOrText() {
        main.txtSpeechInput.setText("first note");
        click(R.id.ivSave);
        // Save synthesizes the text to a file before the dialog opens; its name is fourteen digits
        // plus "_audioNote_.mp3" under Recordings.
        File audio = tts().getLastSynthesizeToFile();
        assertTrue(audio.getPath().matches(".*/Recordings/\\d{14}_audioNote_\\.mp3"));
        assertEquals("first note", tts().getLastSynthesizeToFileText());
        AlertDialog dialog = saveDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rbAudio).getVisibility());

        // An empty title is rejected with a toast.
        answer(dialog, "", R.id.rbAudio, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Title cannot be empty", toast());

        click(R.id.ivSave);
        answer(saveDialog(), "Audio one", R.id.rbAudio, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Note Saved", toast());
        // A note saved as audio clears the input and keeps its synthesized file.
        assertEquals("", main.txtSpeechInput.getText().toString());
        String audioPath = tts().getLastSynthesizeToFile().getPath();
        assertTrue(new File(audioPath).exists());

        // The same title again: the dialog comes back with its error and no audio choice.
        main.txtSpeechInput.setText("second note");
        click(R.id.ivSave);
        // Titles clash without regard to case: "audio ONE" is refused because "Audio one" exists.
        answer(saveDialog(), "audio ONE", R.id.rbText, AlertDialog.BUTTON_POSITIVE);
        AlertDialog again = saveDialog();
        assertNotNull(((EditText) again.findViewById(R.id.input_edtxtv)).getError());
        assertEquals(View.GONE, again.findViewById(R.id.rbAudio).getVisibility());
        String textAudio = tts().getLastSynthesizeToFile().getPath();
        answer(again, "Text one", R.id.rbText, AlertDialog.BUTTON_POSITIVE);
        // Saving as text deletes the file synthesized for this save.
        assertFalse(new File(textAudio).exists());

        // No discards the synthesized file.
        main.txtSpeechInput.setText("dropped");
        click(R.id.ivSave);
        String dropped = tts().getLastSynthesizeToFile().getPath();
        answer(saveDialog(), "Dropped", R.id.rbText, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(new File(dropped).exists());

        // No after a duplicate: the next Save opens a dialog without the old error.
        click(R.id.ivSave);
        answer(saveDialog(), "Text one", R.id.rbText, AlertDialog.BUTTON_POSITIVE);
        answer(saveDialog(), "", R.id.rbText, AlertDialog.BUTTON_NEGATIVE);
        click(R.id.ivSave);
        assertNull(((EditText) saveDialog().findViewById(R.id.input_edtxtv)).getError());

        // Saved without speaking first, each note still gets its date.
        Cursor c = rows();
        // Two rows remain: the audio note with its file path and the text note with a null
        // audio_file; the empty, duplicate and dropped saves added none.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Audio one", c.getString(0));
        assertEquals("first note", c.getString(1));
        assertEquals(audioPath, c.getString(2));
        // date_time holds a date and time such as "2000-01-31 12:00:00", four-digit year first.
        assertTrue(c.getString(3).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        c.moveToNext();
        assertEquals("Text one", c.getString(0));
        assertEquals("second note", c.getString(1));
        assertNull(c.getString(2));
        assertTrue(c.getString(3).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        c.close();
    }

    @Test
    public void audioIsOfferedOnlyForListedLanguages() {
        // With French selected the save dialog hides the audio choice.
        main.spinner.setSelection(8);
        idle(0);
        main.txtSpeechInput.setText("bonjour");
        click(R.id.ivSave);
        assertEquals(View.GONE, saveDialog().findViewById(R.id.rbAudio).getVisibility());
    }

    @Test
    public void voiceSettingsSaveAndApply() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        SharedPref pref = SharedPref.getInstance(main);
        // The stream volume starts at 10 before any volume is saved.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // First run: normal speed and pitch; unmute before the bar was ever released gives 10.
        assertEquals(10, main.sbSpeed.getProgress());
        // Engine parameters are the bar progress times ten: progress 10 gives 100, 15 gives 150
        // and 5 gives 50.
        assertEquals(100, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(100, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_PITCH));
        // Mute then unmute; with no volume saved yet the stream and bar come back to 10.
        click(R.id.btnMute);
        click(R.id.btnMute);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(10, main.sbVolume.getProgress());

        main.sbSpeed.setProgress(15);
        // The test calls each bar's release handler itself, since setProgress does not invoke
        // onStopTrackingTouch.
        main.onSpeedChange.onStopTrackingTouch(main.sbSpeed);
        main.sbPitch.setProgress(5);
        main.onPitchChange.onStopTrackingTouch(main.sbPitch);
        main.sbVolume.setProgress(7);
        main.onVolumeChange.onStopTrackingTouch(main.sbVolume);
        assertEquals(15, pref.getIntPref(Constants.DEFAULT_SPEED, 0));
        assertEquals(5, pref.getIntPref(Constants.DEFAULT_PITCH, 0));
        assertEquals(7, pref.getIntPref(Constants.DEFAULT_VOLUME, 0));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(150, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(50, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_PITCH));

        // Mute drops the stream to 0 and swaps in button_bg_off; unmute restores the saved 7 to
        // stream and bar and the normal background.
        click(R.id.btnMute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(main.getDrawable(R.drawable.button_bg_off).getConstantState(),
                main.btnMute.getBackground().getConstantState());
        click(R.id.btnMute);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, main.sbVolume.getProgress());
        assertEquals(main.getDrawable(R.drawable.button_bg).getConstantState(),
                main.btnMute.getBackground().getConstantState());

        // Reset puts both bars back to 10, the engine back to 100 and saves 10 for both.
        click(R.id.btnResetSpeed);
        click(R.id.btnResetPitch);
        assertEquals(10, main.sbSpeed.getProgress());
        assertEquals(10, main.sbPitch.getProgress());
        assertEquals(100, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(100, TestSupport.engineParam(main.textToSpeech, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(10, pref.getIntPref(Constants.DEFAULT_SPEED, 0));
        assertEquals(10, pref.getIntPref(Constants.DEFAULT_PITCH, 0));

        // An engine that failed to start: the bars still save, and Save offers text only.
        tts().getOnInitListener().onInit(TextToSpeech.ERROR);
        main.sbSpeed.setProgress(12);
        main.onSpeedChange.onStopTrackingTouch(main.sbSpeed);
        main.onPitchChange.onStopTrackingTouch(main.sbPitch);
        assertEquals(12, pref.getIntPref(Constants.DEFAULT_SPEED, 0));
        click(R.id.btnResetSpeed);
        click(R.id.btnResetPitch);
        main.txtSpeechInput.setText("no engine");
        click(R.id.ivSave);
        assertEquals(View.GONE, saveDialog().findViewById(R.id.rbAudio).getVisibility());
    }

    private Intent pick(int item) {
        main.mDrawer.openDrawer(Gravity.START);
        idle(1000);
        // Choosing an item closes the drawer; the helper returns the activity that the choice
        // started.
        main.mNavigationView.getMenu().performIdentifierAction(item, 0);
        idle(1000);
        assertFalse(main.mDrawer.isDrawerOpen(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartWhatTheyName() {
        assertEquals(AboutActivity.class.getName(), pick(R.id.nav_about).getComponent().getClassName());
        assertEquals(AudioFilesActivity.class.getName(), pick(R.id.nav_audio_files).getComponent().getClassName());
        assertEquals(TextFilesActivity.class.getName(), pick(R.id.nav_text_files).getComponent().getClassName());
        Intent share = pick(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Constants.shareMessage,
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(Constants.moreAppsLink), pick(R.id.nav_more).getData());
        assertEquals(Uri.parse(Constants.privacyPolicyLink), pick(R.id.nav_privacy).getData());
        assertEquals(Uri.parse(Constants.marketLink1), pick(R.id.nav_rate).getData());

        // No store app on the phone: the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink2));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app()).checkActivities(true);
        assertEquals(Uri.parse(Constants.marketLink2), pick(R.id.nav_rate).getData());

        // Settings opens a dialog titled notifDialogTitle instead of starting an activity.
        pick(R.id.nav_settings);
        assertEquals(Constants.notifDialogTitle, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private void press(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void settingsDialogTurnsDailyReminderOffAndOn() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // A first launch leaves one alarm scheduled, the daily reminder being on by default.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        main.showOptionDialog();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is off: OK stores is_daily false and cancels the alarm, while item 0 turns it on.
        shadowOf(dialog).clickOnItem(1);
        press(dialog, android.app.AlertDialog.BUTTON_POSITIVE);
        assertFalse(SharedPref.getInstance(main).getBooleanPref("is_daily", true));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Cancel keeps the saved OFF, as the next dialog shows.
        main.showOptionDialog();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Cancel discards the checked item, so the next dialog still shows off.
        press(dialog, android.app.AlertDialog.BUTTON_NEGATIVE);
        main.showOptionDialog();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        press(dialog, android.app.AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedPref.getInstance(main).getBooleanPref("is_daily", false));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void backClosesDrawerThenAsksForRatingUntilRated() {
        main.mDrawer.openDrawer(Gravity.START);
        idle(1000);
        main.onBackPressed();
        idle(1000);
        // The first back only closes the open drawer and leaves the screen running.
        assertFalse(main.mDrawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With the drawer closed, back asks for a rating; Rate stores is_rateus_shown and opens
        // the market link.
        assertEquals("Rating & Feedback", shadowOf(dialog).getTitle());
        press(dialog, android.app.AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedPref.getInstance(main).getBooleanPref("is_rateus_shown", false));
        assertEquals(Uri.parse(Constants.marketLink1), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Once rated, back finishes without asking again.
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitOnRatingDialogFinishes() {
        main.onBackPressed();
        // Exit on the rating dialog finishes the screen.
        press(ShadowAlertDialog.getLatestAlertDialog(), android.app.AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsksForStorageMicrophoneAndNotifications() throws Exception {
        TestSupport.resetSingletons();
        // With storage and microphone denied, create asks for both in one request, storage first,
        // under code 10221.
        shadowOf(app()).denyPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(10221, shadowOf(fresh).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO},
                shadowOf(fresh).getLastRequestedPermission().requestedPermissions);

        // With notifications denied as well, the last request made during create names only
        // POST_NOTIFICATIONS.
        shadowOf(app()).denyPermissions(POST_NOTIFICATIONS);
        fresh = Robolectric.buildActivity(MainActivity.class).create().get();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS},
                shadowOf(fresh).getLastRequestedPermission().requestedPermissions);
    }
}
