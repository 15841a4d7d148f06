/*
 * Robolectric tests drive the notes screens (text list, audio list, note detail, edit, recording
 * player and About) against a real tbl_files table. Each test seeds rows through insert before
 * building the screen it checks, because a list built first stays empty, as the opening assertion
 * of the text-list test shows. The tests then click views and assert on shown text, started
 * intents, activity results and database rows. recording fakes a playable file's duration.
 * swipeAndTapDelete and clickNavigation stand in for finger gestures.
 */
package com.peldano.speechtotextstt;

import static com.peldano.speechtotextstt.TestSupport.app;
import static com.peldano.speechtotextstt.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.peldano.adapter.AudioFilesAdapter;
import com.peldano.adapter.TextFilesAdapter;
import com.peldano.helper.DBManager;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.voicenotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The saved notes, their lists, detail, edit, playback and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the first assertion of the text-list test depends on starting
        // with no saved rows.
        TestSupport.resetSingletons();
    }

    /**
     * Every seeded row gets language en and country GB, which later surface as Locale.UK and in
     * the edit result. A null audioFile makes a text note and a path makes an audio note: the text
     * list shows three of four rows when one has a path. Returns the new row id, which callers
     * pass on as a string.
     */
    private long insert(String title, String note, String date, String audioFile) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("note", note);
        cv.put("date_time", date);
        cv.put("lang_code", "en");
        cv.put("country_code", "GB");
        cv.put("audio_file", audioFile);
        return DBManager.getInstance(app()).insert("tbl_files", null, cv);
    }

    /**
     * Creates an empty file and registers a duration string with the shadow retriever, so the
     * audio list can read a length without real media; "3725000" ms is 3725 s, shown as 01:02:05.
     */
    private File recording(String name, String millis) throws IOException {
        File file = new File(app().getFilesDir(), name);
        file.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return file;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A finger drags the row most of its width to the left, then taps where the button shows. The
     * list is drawn in between, as the phone draws its frames: drawing is what slides the row.
     */
    private static void swipeAndTapDelete(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 5 px inside the right edge, so both the drag and the later tap land in the area
        // where the delete button appears.
        float x = row.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 8% of the width each reach 80% at i = 10, the same spot the ACTION_UP uses
        // 220 ms after the down.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // Lets the release settle before the frame is drawn onto an off-screen bitmap the size of
        // the list.
        idle(1000);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // A fresh timestamp and a 50 ms down/up pair at the original point read as a tap, not as
        // another drag.
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the delete time to update the adapter, the database and the empty label before the
        // caller asserts.
        idle(1000);
    }

    /**
     * Clicks each ImageButton child; in an androidx Toolbar the navigation icon is one, and any
     * other ImageButton children would be clicked too.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void textNotesListOpensAndDeletesRows() {
        // Built before any insert, the list shows its no-record label.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(TextFilesActivity.class).setup().get()
                .tvNoRecord.getVisibility());

        long first = insert("First", "one", "2026-01-01 10:00:00", null);
        long second = insert("Second", "two", "2026-01-02 10:00:00", null);
        long third = insert("Third", "three", "2026-01-03 10:00:00", null);
        // An audio row, so the text list below holds only the other three.
        insert("Spoken", "audio", "2026-01-04 10:00:00", "/nowhere.mp3");
        TextFilesActivity list = Robolectric.buildActivity(TextFilesActivity.class).setup().get();
        RecyclerView rv = list.mRecyclerView;
        assertEquals(View.GONE, list.tvNoRecord.getVisibility());
        assertEquals(3, rv.getChildCount());
        // Rows are ordered newest date first, so Third is at index 0.
        assertEquals("Third", text(rv.getChildAt(0), R.id.tv_note));
        assertEquals("three", text(rv.getChildAt(0), R.id.tv_speech));
        assertEquals("2026-01-03 10:00:00", text(rv.getChildAt(0), R.id.tv_date_time));

        rv.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        // Index 1 is Second; the detail screen receives its id as a string under sp_id.
        assertEquals(String.valueOf(second), open.getStringExtra("sp_id"));

        // Deletes Third. getAllRecords(false) then counts 2, although Spoken is still stored, so
        // that call counts text notes only.
        swipeAndTapDelete(rv, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, DBManager.getInstance(app()).getAllRecords(false).size());
        assertNull(DBManager.getInstance(app()).getRecordById(String.valueOf(third)));
        assertEquals("First", DBManager.getInstance(app()).getRecordById(String.valueOf(first)).getSpeechNote());

        swipeAndTapDelete(rv, 0);
        swipeAndTapDelete(rv, 0);
        // After all three text rows go, the empty label comes back.
        assertEquals(View.VISIBLE, list.tvNoRecord.getVisibility());

        // Handed the list it already holds, the adapter keeps its rows.
        List<RecordModel> rows = new ArrayList<>(Collections.singletonList(new RecordModel()));
        ((TextFilesAdapter) rv.getAdapter()).addData(rows);
        ((TextFilesAdapter) rv.getAdapter()).addData(rows);
        // The second addData with the same list still leaves 1 row, not 2.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void audioNotesListShowsDurationOpensPlayerAndDeletesFile() throws IOException {
        // 3725000 ms shows as 01:02:05; gone.mp3's 5000 ms is not checked.
        File keep = recording("keep.mp3", "3725000");
        File gone = recording("gone.mp3", "5000");
        // A recording whose file cannot be read is listed with no time.
        String broken = new File(app().getFilesDir(), "broken.mp3").getPath();
        // Any read of this path throws, so its duration cannot be found.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException());
        insert("Broken", "broken text", "2026-01-31 09:00:00", broken);
        insert("Kept", "kept text", "2026-02-01 09:00:00", keep.getPath());
        // Dates put Gone at index 0, Kept at 1 and Broken, the oldest, at 2.
        insert("Gone", "gone text", "2026-02-02 09:00:00", gone.getPath());
        AudioFilesActivity list = Robolectric.buildActivity(AudioFilesActivity.class).setup().get();
        RecyclerView rv = list.recyclerView;
        assertEquals(3, rv.getChildCount());
        // The unreadable recording falls back to a zero time.
        assertEquals("00:00:00", text(rv.getChildAt(2), R.id.tvDuration));
        View row = rv.getChildAt(1);
        assertEquals("Kept", text(row, R.id.tv_note));
        assertEquals("2026-02-01 09:00:00", text(row, R.id.tv_date_time));
        assertEquals("01:02:05", text(row, R.id.tvDuration));

        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(keep.getPath(), open.getStringExtra("mAudio"));
        assertEquals("Kept", open.getStringExtra("name"));
        // The player gets the path, title and the already formatted duration string.
        assertEquals("01:02:05", open.getStringExtra("duration"));

        // Deleting Gone removes its file from disk but leaves the other recording's file.
        swipeAndTapDelete(rv, 0);
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(2, DBManager.getInstance(app()).getAllRecords(true).size());
        assertEquals(2, rv.getAdapter().getItemCount());

        swipeAndTapDelete(rv, 0);
        swipeAndTapDelete(rv, 0);
        assertEquals(View.VISIBLE, list.tvNoRecord.getVisibility());

        List<RecordModel> rows = new ArrayList<>(Collections.singletonList(
                new RecordModel(1, "text", "Memo", "2026-04-01 07:00:00", "en", "US", broken, "0")));
        ((AudioFilesAdapter) rv.getAdapter()).addData(rows);
        ((AudioFilesAdapter) rv.getAdapter()).addData(rows);
        // Same rule as the text adapter: repeating addData with one list keeps one row.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /**
     * setup runs the activity through create, start and resume, so views are filled before it
     * returns.
     */
    private NoteDetailActivity openNote(long id) {
        Intent intent = new Intent(app(), NoteDetailActivity.class).putExtra("sp_id", String.valueOf(id));
        return Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the rate parameter stored on the engine, which changes when a speed button is pressed.
     */
    private static int rate(TextToSpeech tts) {
        return TestSupport.engineParam(tts, TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void noteDetailSpeaksAtChosenSpeedCopiesAndShares() {
        NoteDetailActivity detail = openNote(insert("Groceries", "milk and eggs", "2026-03-01 08:00:00", null));
        assertEquals("Groceries", detail.tvNote.getText().toString());
        assertEquals("milk and eggs", detail.etSpeech.getText().toString());

        // The engine lacks the language: the online voice plays, and a second tap stops it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/tts?lang=en&text=milk+and+eggs"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // With no engine language, the first tap streams, the second stops, and the same player
        // object is kept.
        detail.ivSpeak.performClick();
        idle(0);
        MediaPlayer online = detail.mMediaPlayer;
        assertTrue(online.isPlaying());
        detail.ivSpeak.performClick();
        idle(0);
        assertFalse(online.isPlaying());
        assertSame(online, detail.mMediaPlayer);
        // Speaking again streams anew and frees the stopped player.
        detail.ivSpeak.performClick();
        idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(online).getState());
        // A fourth tap comes before the engine gains the language, so the streamed player is
        // toggled once more.
        detail.ivSpeak.performClick();

        // Makes the engine support Locale.UK, matching the row's en/GB codes, so the next tap
        // speaks through the engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);

        detail.ivSpeak.performClick();
        ShadowTextToSpeech tts = shadowOf(detail.textToSpeech);
        assertEquals("milk and eggs", tts.getLastSpokenText());
        assertEquals(Locale.UK, tts.getCurrentLanguage());

        // Slow, fast and normal store rates of 30, 200 and 100. The chosen side button gets a
        // filled grey background, and the middle one is orange_lite when not chosen and dark_grey
        // when chosen.
        detail.btSlow.performClick();
        assertEquals(30, rate(detail.textToSpeech));
        // Drawables are compared by constant state, since each getDrawable call returns its own
        // instance.
        assertEquals(detail.getDrawable(R.drawable.border_bg_filled_grey).getConstantState(),
                detail.btSlow.getBackground().getConstantState());
        assertEquals(detail.getColor(R.color.orange_lite), ((ColorDrawable) detail.btNormal.getBackground()).getColor());
        detail.btFast.performClick();
        assertEquals(200, rate(detail.textToSpeech));
        assertEquals(detail.getDrawable(R.drawable.border_bg_filled_grey_right).getConstantState(),
                detail.btFast.getBackground().getConstantState());
        detail.btNormal.performClick();
        assertEquals(100, rate(detail.textToSpeech));
        assertEquals(detail.getColor(R.color.dark_grey), ((ColorDrawable) detail.btNormal.getBackground()).getColor());

        detail.btCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("milk and eggs", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.btShare.performClick();
        // Share starts a chooser; the send intent with the note text is nested in its
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("milk and eggs", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editedNoteIsSavedShownAndReloadedInTheList() {
        long id = insert("Plan", "old text", "2026-03-02 08:00:00", null);
        TextFilesActivity list = Robolectric.buildActivity(TextFilesActivity.class).setup().get();
        // The single seeded row is the one opened, and the detail is built from the exact intent
        // the list started.
        list.mRecyclerView.getChildAt(0).performClick();
        Intent openDetail = shadowOf(list).getNextStartedActivity();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, openDetail).setup().get();

        detail.btEdit.performClick();
        Intent openEdit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), openEdit.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, openEdit).setup().get();
        assertEquals("old text", edit.etSpeech.getText().toString());
        edit.etSpeech.setText("new text");
        // Saving writes the database and finishes with RESULT_OK. The result carries the new text
        // plus the row's language and country codes.
        edit.btnSave.performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("new text", result.getStringExtra("text"));
        assertEquals("en", result.getStringExtra("lang_code"));
        assertEquals("GB", result.getStringExtra("country_code"));
        assertEquals("new text", DBManager.getInstance(app()).getRecordById(String.valueOf(id)).getSpeechText());

        // Passing the edit result back to the detail updates its text field.
        shadowOf(detail).receiveResult(openEdit, Activity.RESULT_OK, result);
        assertEquals("new text", detail.etSpeech.getText().toString());
        // A later edit that is cancelled keeps the saved one's answer.
        detail.btEdit.performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // The earlier RESULT_OK stays after the cancelled edit, so leaving the detail still tells
        // the list to reload.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        shadowOf(list).receiveResult(openDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // Runs pending main-looper work before the list row is read.
        idle(0);
        assertEquals("new text", text(list.mRecyclerView.getChildAt(0), R.id.tv_speech));
    }

    @Test
    public void cancelledEditChangesNothing() {
        long id = insert("Plan", "old text", "2026-03-02 08:00:00", null);
        NoteDetailActivity detail = openNote(id);
        detail.btEdit.performClick();
        Intent openEdit = shadowOf(detail).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, openEdit).setup().get();
        edit.etSpeech.setText("discarded");
        // The toolbar navigation icon ends the edit with RESULT_CANCELED, and the stored text
        // stays "old text".
        clickNavigation(edit.mToolBar);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals("old text", DBManager.getInstance(app()).getRecordById(String.valueOf(id)).getSpeechText());

        // A cancelled edit alone leaves the detail's own result as cancelled too.
        shadowOf(detail).receiveResult(openEdit, Activity.RESULT_CANCELED, null);
        detail.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    private RecordDetailActivity openRecording(String path) {
        // The shown duration comes from the "00:02:05" extra; the model holds 125400 ms.
        RecordModel model = new RecordModel(1, "text", "Memo", "2026-04-01 07:00:00", "en", "US", path, "125400");
        Intent intent = new Intent(app(), RecordDetailActivity.class)
                .putExtra("mAudio", path).putExtra("name", "Memo").putExtra("duration", "00:02:05")
                .putExtra("record_data", model);
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    @Test
    public void playerPlaysSeeksStopsAndResetsAtTheEnd() {
        String path = new File(app().getFilesDir(), "memo.mp3").getPath();
        // 125400 ms registered for the path, so the bar's max is 125 whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125400, 0));
        RecordDetailActivity player = openRecording(path);
        assertEquals("Memo", player.tvRecording.getText().toString());
        assertEquals("00:02:05", player.tvDuration.getText().toString());

        player.ivPlay.performClick();
        idle(0);
        MediaPlayer first = player.mp;
        assertTrue(player.mp.isPlaying());
        assertEquals(125, player.mSeekBar.getMax());
        assertEquals(R.drawable.ic_pause, shadowOf(player.ivPlay.getDrawable()).getCreatedFromResId());
        // Three seconds of idle time move the bar to 3 and the label to 00:03.
        idle(3000);
        assertEquals(3, player.mSeekBar.getProgress());
        assertEquals("00:03", player.tvSeekTime.getText().toString());

        player.ivPlay.performClick();
        assertFalse(player.mp.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(player.ivPlay.getDrawable()).getCreatedFromResId());
        // Stopped, the bar stays where it is dragged.
        player.mSeekBar.setProgress(60);
        player.onSeekBarChangeListener.onStopTrackingTouch(player.mSeekBar);
        idle(2000);
        assertEquals(60, player.mSeekBar.getProgress());
        assertEquals(60000, player.mediaPlayerPosition);

        // Playing again after a pause releases the first player (END) and uses a new one.
        player.ivPlay.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Completion resets the position to 0 and shows the play icon again.
        shadowOf(player.mp).invokeCompletionListener();
        assertEquals(0, player.mediaPlayerPosition);
        assertEquals(R.drawable.ic_play, shadowOf(player.ivPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unplayableRecordingSaysSo() {
        String path = new File(app().getFilesDir(), "broken.mp3").getPath();
        // Setting this source throws IOException, which the play tap turns into a toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        openRecording(path).ivPlay.performClick();
        assertEquals("Cannot Play Audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutScreenIsTitledAndGoesBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About Us", about.mToolbar.getTitle().toString());
        // The toolbar navigation icon finishes the About screen.
        clickNavigation(about.mToolbar);
        assertTrue(about.isFinishing());
    }
}
