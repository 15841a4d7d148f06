/*
 * Robolectric tests call helper classes directly: AppExceptionHandling dialogs, Record's parcel
 * round trip and row update, Constants time helpers, SharedPref settings and DBManager queries.
 * Each test gets a fresh plain Activity to host dialogs. Every listener callback is appended to
 * heard, so one list assertion checks both which buttons reached the listener and in what order.
 */
package com.peldano.speechtotextstt;

import static com.peldano.speechtotextstt.TestSupport.app;
import static com.peldano.speechtotextstt.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.peldano.helper.AppExceptionHandling;
import com.peldano.helper.DBManager;
import com.peldano.listener.DialogClickListener;
import com.peldano.listener.OptionDialogClickListener;
import com.peldano.model.Record;
import com.peldano.sharedPreference.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The public calls that no screen of their own shows. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * JUnit makes a new instance per test, so this list starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private final DialogClickListener dialogListener = new DialogClickListener() {
        @Override public void okClick() { heard.add("ok"); }
        @Override public void cancelClick() { heard.add("cancel"); }
        @Override public void rateUsClick() { heard.add("rate"); }
    };

    /**
     * Clicks a button on the newest dialog and runs pending work, then returns that dialog so its
     * title, message and labels can still be read.
     */
    private AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle(0);
        return dialog;
    }

    @Test
    public void dialogsShowTheirTextAndRouteButtons() {
        // The two-argument form labels its buttons Rate Us and Exit, which report rate and cancel.
        new AppExceptionHandling(activity, dialogListener).showAlertDialog("Title", "Message");
        AlertDialog dialog = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertEquals("Rate Us", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);

        // With both flags true the positive button reads Save and reports ok; the negative reports
        // cancel.
        new AppExceptionHandling(activity, true, dialogListener, true).showMessage("Keep it?");
        assertEquals("Save", press(AlertDialog.BUTTON_POSITIVE).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Error code 1 gives an Alert titled message with no visible negative button; nothing is
        // pressed, so heard does not change.
        new AppExceptionHandling(activity, false, dialogListener, false).showErrorMessage(1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(dialog).getTitle());
        assertEquals("Error getting videos list, please try again.", shadowOf(dialog).getMessage());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertEquals(List.of("rate", "cancel", "ok", "cancel"), heard);

        new AppExceptionHandling(activity, new OptionDialogClickListener() {
            @Override public void okClick() { heard.add("option ok"); }
            @Override public void cancelClick() { heard.add("option cancel"); }
            @Override public void optionSelect(int type) { heard.add("option " + type); }
        }).showAlarmOptionDialog(false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constants.notifDialogTitle, shadowOf(dialog).getTitle());
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("rate", "cancel", "ok", "cancel", "option 0", "option ok"), heard);
    }

    /**
     * The rows carry no audio_file, and their date_time is a placeholder the update test later
     * overwrites.
     */
    private static ContentValues row(String title, String note) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("note", note);
        row.put("date_time", "d");
        row.put("lang_code", "en");
        row.put("country_code", "US");
        return row;
    }

    @Test
    public void recordSurvivesParcelAndUpdatesItsRow() {
        Record record = new Record("urdu", "english", true, true, false);
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts where the write began.
        parcel.setDataPosition(0);
        Record copy = Record.CREATOR.createFromParcel(parcel);
        assertTrue(copy.isUrdu());
        assertTrue(copy.isFavorite());
        copy.setFavorite(false);
        assertFalse(copy.isFavorite());
        // The five-argument constructor leaves isHistory at 0.
        assertEquals(0, copy.isHistory);
        assertEquals("urdu", copy.urduWord);
        assertEquals("english", copy.engWord);

        long id = DBManager.getInstance(app()).insert("tbl_files", null, row("old", "n"));
        copy.setWordId(id);
        // updateRecord changes exactly one row, writing urduWord into title and engWord into
        // date_time, which the raw query reads back.
        assertEquals(1, copy.updateRecord(app()));
        // Opens files_db directly so the check does not go through DBManager's own readers.
        Cursor c = app().openOrCreateDatabase("files_db", 0, null)
                .rawQuery("select title, date_time from tbl_files where _id = ?", new String[]{String.valueOf(id)});
        c.moveToFirst();
        assertEquals("urdu", c.getString(0));
        assertEquals("english", c.getString(1));
        c.close();
    }

    @Test
    public void helpersPrefsAndDatabaseRules() {
        assertEquals("01:02:05", Constants.milliToHMS(3725000));
        // 90000000 ms is 25 hours, and hours are not wrapped at 24.
        assertEquals("25:00:00", Constants.milliToHMS(90000000));
        assertTrue(Constants.setAlarmTime().getTimeInMillis() > System.currentTimeMillis());

        SharedPref pref = SharedPref.getInstance(app());
        // IS_DAILY defaults to true; clearStoredData restores that and clears IS_RATEUS_SHOWN back
        // to false.
        assertTrue(pref.checkSettings().get(SharedPref.IS_DAILY));
        pref.savePref(SharedPref.IS_DAILY, false);
        pref.savePref(SharedPref.IS_RATEUS_SHOWN, true);
        assertFalse(pref.checkSettings().get(SharedPref.IS_DAILY));
        pref.clearStoredData();
        assertTrue(pref.checkSettings().get(SharedPref.IS_DAILY));
        assertFalse(pref.getBooleanPref(SharedPref.IS_RATEUS_SHOWN, false));

        DBManager db = DBManager.getInstance(app());
        // No row has _id 999, so the call inserts and returns the new id used below.
        long id = db.updateOrInsert("tbl_files", null, row("Shopping", "bread"), "_id = ?", new String[]{"999"});
        assertTrue(db.isAlreadyExist("shopping"));
        // The title check ignores case but needs the whole title: "shopping" matches Shopping and
        // "shop" does not.
        assertFalse(db.isAlreadyExist("shop"));
        assertEquals("bread", db.getRecordById(String.valueOf(id)).getSpeechText());
        // Deleting by key reports one row removed, after which the lookup returns null.
        assertEquals(1, db.deleteRecordByPrimaryKey(String.valueOf(id)));
        assertNull(db.getRecordById(String.valueOf(id)));
    }
}
