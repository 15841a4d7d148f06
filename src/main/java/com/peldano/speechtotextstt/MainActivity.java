/*
 * Runs a single voice-notes screen that turns speech into text, reads text aloud and saves notes,
 * optionally with a synthesized audio file. Speech input goes through the in-app SpeechRecognizer
 * on newer devices or the system recognizer activity on older ones; each recognized phrase is
 * appended to the edit box and spoken. Speaking uses TextToSpeech when the engine supports the
 * chosen locale, and otherwise streams audio for the text from a URL template through MediaPlayer.
 * Saving synthesizes the text to a file and then shows an input dialog, and its callbacks either
 * store a row through DBManager or delete the file. The language spinner, speed, pitch and volume
 * bars, the mute button and the daily alarm are all backed by SharedPref keys, so choices persist
 * between launches.
 */
package com.peldano.speechtotextstt;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.peldano.adapter.CustomAdapter;
import com.peldano.helper.AppExceptionHandling;
import com.peldano.helper.DBManager;
import com.peldano.helper.FileIOUtils;
import com.peldano.helper.GoogleAds;
import com.peldano.listener.CustomInputDialogClickListener;
import com.peldano.listener.DialogClickListener;
import com.peldano.listener.InterstitialAdListener;
import com.peldano.listener.OptionDialogClickListener;
import com.peldano.model.LanguageModel;
import com.peldano.model.LanguageParseModel;
import com.peldano.sharedPreference.SharedPref;
import com.peldano.speechtotextstt.voicenotes.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Acts as its own listener for view clicks, drawer menu items, the rating dialog, interstitial ad
 * events and the save-note dialog, so several unrelated callbacks (for example okClick and
 * cancelClick in two forms) live side by side here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, DialogClickListener, InterstitialAdListener,
        CustomInputDialogClickListener {

    @BindView(R.id.toolbar) Toolbar mToolBar;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawer;
    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.txtSpeechInput) EditText txtSpeechInput;
    @BindView(R.id.btnSpeak) ImageView btnSpeak;
    @BindView(R.id.sbSpeed) SeekBar sbSpeed;
    @BindView(R.id.sbPitch) SeekBar sbPitch;
    @BindView(R.id.sbVolume) SeekBar sbVolume;
    @BindView(R.id.btnMute) Button btnMute;
    @BindView(R.id.btnResetSpeed) Button btnResetSpeed;
    @BindView(R.id.btnResetPitch) Button btnResetPitch;
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.ivPaste) ImageView ivPaste;
    @BindView(R.id.iv_copy_text) ImageView ivCopyText;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.ivSpeaker) ImageView ivSpeaker;
    @BindView(R.id.iv_clear_text) ImageView ivClearText;
    @BindView(R.id.ivSave) ImageView ivSave;
    @BindView(R.id.b_saved) LinearLayout bSaved;

    /**
     * In-app recognizer used on API 23 and above; it is created once in initData and destroyed in
     * onDestroy.
     */
    protected SpeechRecognizer mSpeechRecognizer;
    /**
     * Reusable recognition request; ListenAudio overwrites its language extra on every start, so
     * it always carries the current spinner locale.
     */
    protected Intent mSpeechRecognizerIntent;
    /**
     * Request code matched in onActivityResult for the system recognizer activity started by
     * startVoiceInput.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Request code for the notification permission asked for on API 33 and above;
     * onRequestPermissionsResult acts only on code 1, so this result is not handled.
     */
    final int PERMISSION_REQUEST_CODE = 112;
    int spinnerPosition;
    /**
     * Locale used for both recognition and speech; it is replaced from the spinner item in
     * onItemSelected and falls back to en_US until then.
     */
    Locale mLocale;
    /**
     * Set to null when the engine fails to initialize; speakData treats null as a signal to create
     * a new engine.
     */
    TextToSpeech textToSpeech;
    AudioManager mAudioManager;
    MediaPlayer mMediaPlayer;
    /**
     * One dialog instance is reused for every save, including re-showing it after a duplicate
     * title.
     */
    CustomInputDialogClass dialog;

    /**
     * True only when the selected language code is one of the eleven listed in onItemSelected; it
     * decides whether the save dialog offers an audio option.
     */
    boolean isAudio = false;
    /**
     * Despite its name, true means the stream is currently audible and the next press of the mute
     * button will silence it.
     */
    boolean isMute = true;
    String languageCode = "";
    String countryCode = "";
    /**
     * Set by okClick from the database before ShowDialog runs, so a re-shown dialog can display
     * the duplicate-title error; ivSave resets it for each new save.
     */
    boolean exist = false;
    /**
     * Text and timestamp captured at the moment of speaking or saving; okClick stores these values
     * rather than re-reading the edit box.
     */
    String text = "";
    String dateTime = "";
    MediaRecorder mediaRecorder = null;
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    /**
     * Replaced in initData by the list parsed from the bundled language data; the spinner adapter
     * and onItemSelected index into this same list by position.
     */
    private ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
    private int mSpeed = 0;
    private int mPitch = 0;
    private int mVolume = 0;
    private boolean mIsDailyAlarm;
    /**
     * Path of the most recently synthesized note; okClick and cancelClick use it to keep or delete
     * that file.
     */
    private String mFilePath = "";

    @Override protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * Expects initData to have run already, since it uses mContext, mAllDataList, textToSpeech and
     * mAudioManager, which only initData assigns.
     */
    @Override protected void initViews(Bundle savedInstance) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
        }
        ActionBarDrawerToggle  toggle = new ActionBarDrawerToggle(this, mDrawer, mToolBar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            // Dropping focus from the edit box when the drawer opens triggers the focus listener
            // below, which hides the soft keyboard.
            @Override public void onDrawerOpened(View drawerView) {
                txtSpeechInput.clearFocus();
            }

            @Override public void onDrawerClosed(View drawerView) {
            }

            @Override public void onDrawerStateChanged(int newState) {
            }
        });

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
            }
        }

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                Constants.hideSoftKeyboard(mContext, txtSpeechInput);
                // Returning false lets the spinner still handle the touch and open normally after
                // the keyboard is hidden.
                return false;
            }
        });

        mNavigationView.setNavigationItemSelectedListener(this);
        mGoogleAds = new GoogleAds(mContext, mAdView);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        // Missing preference counts as enabled. Any existing alarm is cancelled first and only
        // then scheduled again, so turning the option off here leaves no alarm.
        mIsDailyAlarm = SharedPref.getInstance(mContext).getBooleanPref("is_daily", true);
        Constants.cancelAlarm(mContext);
        if (mIsDailyAlarm) {
            Constants.setAlarmEveryDay(mContext);
        }
        // Index saved by onItemSelected; -1 means the user never picked a language.
        spinnerPosition = SharedPref.getInstance(mContext).getIntPref("position", -1);
        // Limit the height of the spinner's drop-down list via its private popup field
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            android.widget.ListPopupWindow window = (android.widget.ListPopupWindow) popup
                    .get(spinner);
            // Height is in pixels; if the field is absent or of another type, the empty catch
            // leaves the default drop-down height.
            window.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException |
                 IllegalAccessException e) {
        }
        CustomAdapter customAdapter = new CustomAdapter(this, R.layout.spinner_item, mAllDataList);
        spinner.setAdapter(customAdapter);
        // With no stored position ("no choice yet", -1), index 20 is selected as the default. Its
        // locale is only set once onItemSelected fires; until then en_US is the fallback.
        if (spinnerPosition != -1) {
            spinner.setSelection(spinnerPosition);
            if (mLocale == null) {
                mLocale = new Locale("en", "US");
            }
        } else {
            if (mLocale == null) {
                mLocale = new Locale("en", "US");
            }
            spinner.setSelection(20);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                 long id) {
                // Position indexes mAllDataList directly, so the adapter and this list must hold
                // the same items in the same order.
                languageCode = mAllDataList.get(position).getLanguageCode();
                countryCode = mAllDataList.get(position).getCountryCode();
                Log.i("LangCode", languageCode);
                // Only these codes enable the audio save option; any other language is saved as
                // text only.
                if (languageCode.equals("zh") || languageCode.equals("da") || languageCode.equals
                        ("en") || languageCode.equals("et") || languageCode.equals("de") ||
                        languageCode.equals("el") || languageCode.equals("hi") ||
                        languageCode.equals("in") || languageCode.equals("ja") || languageCode
                        .equals("ko") || languageCode.equals("es")) {
                    isAudio = true;
                } else {
                    isAudio = false;
                }
                mLocale = new Locale(languageCode, countryCode);
                // Storing the position is what lets the next launch restore this selection instead
                // of index 20.
                SharedPref.getInstance(mContext).savePref("position", position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txtSpeechInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard whenever the edit box loses focus, which covers the drawer
                // opening as well as ordinary focus changes.
                if (!hasFocus) {
                    Constants.hideSoftKeyboard(mContext, txtSpeechInput);
                }
            }
        });
        // Runs last so the seek bars and engine pick up stored values only after the views and
        // listeners are in place.
        setDefault();
    }

    private void setDefault() {
        // Seek bar progress is tenths of a unit for speed and pitch: a progress of 10 gives 1.0
        // (normal), the default. Volume progress is passed to STREAM_MUSIC as a raw index.
        mVolume = SharedPref.getInstance(mContext).getIntPref("def_vol", 10);
        // Example: a stored speed of 15 gives setSpeechRate(1.5f), while a stored pitch of 8 gives
        // setPitch(0.8f).
        mSpeed = SharedPref.getInstance(mContext).getIntPref("def_speed", 10);
        mPitch = SharedPref.getInstance(mContext).getIntPref("def_pitch", 10);
        sbVolume.setProgress(mVolume);
        sbSpeed.setProgress(mSpeed);
        sbPitch.setProgress(mPitch);
        textToSpeech.setPitch(mPitch / 10f);
        textToSpeech.setSpeechRate(mSpeed / 10f);
        // Flag 0 changes the music stream volume without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
    }

    /**
     * Runs before initViews, because it prepares the context, audio manager, engine, recognizer
     * and language list that initViews reads.
     */
    @Override protected void initData(Bundle savedInstance) {
        mContext = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        dialog = new CustomInputDialogClass(mContext, this, true);
        // A null locale means onInit only creates the engine and speaks nothing.
        initializeTts(null, "", "");
        initializeSpeechRecognizer();
        // The spinner adapter in initViews is built on the list assigned here, so this must come
        // before the views are set up.
        mAllDataList = Constants.fromJSON(FileIOUtils.getFData(mContext), LanguageParseModel.class)
                .getData();
        sbSpeed.setOnSeekBarChangeListener(onSpeedChange);
        sbPitch.setOnSeekBarChangeListener(onPitchChange);
        sbVolume.setOnSeekBarChangeListener(onVolumeChange);


        // Asks for storage and microphone together with request code 10221 when either one is
        // missing.
        if (!checkPermission()) {
            requestPermission();
        }
    }

    /**
     * Route used only on API 22 and below, where the system recognizer activity returns its
     * results to onActivityResult.
     */
    private void startVoiceInput(Locale locale) {
        // Stops any speech or playback first, so the app's own audio does not keep playing while
        // the user speaks.
        stopSpeech();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent
                .LANGUAGE_MODEL_FREE_FORM);
        // The locale string has the form language_COUNTRY, for example en_US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Listening . . .");
        try {
            // If no activity can handle the request, the empty catch leaves the screen unchanged.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
        }
    }

    /**
     * Receiving speech input
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request code is handled; other results fall through the switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null) {
                        // Example: the box holds "hello" and the top result is "world", so the box
                        // becomes "hello world" while only "world" is spoken.
                        String inputText = txtSpeechInput.getText().toString().trim();
                        if (TextUtils.isEmpty(inputText))
                            inputText = result.get(0);
                        else
                            inputText = inputText + " " + result.get(0);
                        txtSpeechInput.setText(inputText);
                        text = inputText;
                        // Moves the cursor to the end so the next appended phrase follows on from
                        // it.
                        txtSpeechInput.setSelection(inputText.length());
                        speakData(mLocale, languageCode, result.get(0));
                    }
                }
                break;
            }
        }
    }

    /**
     * Only isAudio and the exist field affect the dialog; the error line is added when the
     * previous okClick found a duplicate title.
     */
    private void ShowDialog(String text, String date, String lCode, String code, String cCode,
                            boolean isAudio) {
        dialog.showInputDialog("Save Note !", isAudio);
        if (exist)
            dialog.showError("A note with same name already exists, please change");
    }

    private void TerminateFile(String filePath) {
        new File(filePath).delete();
    }

    /**
     * fileType 0 keeps the synthesized audio with the note, and any other value saves text only
     * and deletes the file. Both paths require a non-empty title and a non-empty captured text, or
     * the toast is shown and nothing is saved.
     */
    @Override public void okClick(String title, int fileType) {
        if (!title.equals("") && !text.equals("")) {
            // The duplicate check is done by title alone, whatever the language or date.
            exist = DBManager.getInstance(mContext).isAlreadyExist(title);
            if (fileType == 0) {
                if (!exist) {
                    saveRecord(mContext, title, text.trim(), dateTime, languageCode,
                            countryCode, mFilePath);
                    Toast.makeText(mContext, "Note Saved", Toast.LENGTH_SHORT).show();
                    txtSpeechInput.setText("");
                } else {
                    // On a duplicate title the synthesized file is deleted, and the dialog comes
                    // back offering text only.
                    TerminateFile(mFilePath);
                    ShowDialog(text, dateTime, languageCode, mLocale.toString(), countryCode,
                            false);
                }
            } else {
                // The text-only path deletes the audio file first, so a duplicate title here shows
                // the dialog again with no file left to save.
                TerminateFile(mFilePath);
                if (!exist) {
                    saveRecord(mContext, title, text.trim(), dateTime, languageCode,
                            countryCode, null);
                    Toast.makeText(mContext, "Note Saved", Toast.LENGTH_SHORT).show();
                    txtSpeechInput.setText("");
                } else {
                    ShowDialog(text, dateTime, languageCode, mLocale.toString(), countryCode,
                            false);
                }
            }
        } else {
            Toast.makeText(mContext, "Title cannot be empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void okClick() {

    }

    /**
     * Closing the save dialog without saving removes the file synthesized for it.
     */
    @Override public void cancelClick(String type) {
        TerminateFile(mFilePath);
    }

    /**
     * API 22 and below use the recognizer activity, while newer levels use the in-app recognizer
     * and first need the RECORD_AUDIO permission.
     */
    private void startListening() {
        stopSpeech();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Glide.with(mContext).load(R.drawable.mic_ic_red).into(btnSpeak);
            startVoiceInput(mLocale);
        } else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest
                    .permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "Permission to record denied");
                // Once the user answers the permission request, onRequestPermissionsResult with
                // code 1 calls this method again if access was granted.
                makeRequest();
            } else
                ListenAudio(mLocale);
        }
    }

    /**
     * Inserts one row into tbl_files; filePath is null for text-only notes, which stores an empty
     * audio_file column.
     */
    public void saveRecord(Context mContext, String title, String text, String date, String
            languageCode, String countryCode, String filePath) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("note", text);
        cv.put("date_time", date);
        cv.put("lang_code", languageCode);
        cv.put("country_code", countryCode);
        cv.put("audio_file", filePath);
        DBManager.getInstance(mContext).insert("tbl_files", null, cv);
    }

    protected void makeRequest() {
        // Runtime permissions exist only from API 23, so on older levels this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one onRequestPermissionsResult checks to restart
                // listening.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            }
        }
    }

    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            rateUs();
        } else if (id == R.id.nav_more) {
            moreApps();
        } else if (id == R.id.nav_about) {
            startActivity(AboutActivity.class);
        } else if (id == R.id.nav_settings) {
            showOptionDialog();
        } else if (id == R.id.nav_privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.privacyPolicyLink)));
        } else if (id == R.id.nav_audio_files) {
            startActivity(AudioFilesActivity.class);
        } else if (id == R.id.nav_text_files) {
            startActivity(TextFilesActivity.class);
        }
        // The drawer is closed after every item, including ones that match no branch.
        mDrawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Option 0 means daily reminders on and any other option means off; the choice is held in
     * mIsDailyAlarm until OK or Cancel.
     */
    public void showOptionDialog() {
        new AppExceptionHandling(this, new OptionDialogClickListener() {
            @Override public void optionSelect(int position) {
                if (position == 0) {
                    mIsDailyAlarm = true;
                } else {
                    mIsDailyAlarm = false;
                }
            }

            @Override public void okClick() {
                // The preference and alarm are changed only when the choice differs from what is
                // stored, so pressing OK with no change has no effect.
                if (SharedPref.getInstance(mContext).getBooleanPref("is_daily", true)
                        != mIsDailyAlarm) {
                    SharedPref.getInstance(mContext).savePref("is_daily", mIsDailyAlarm);
                    if (mIsDailyAlarm) {
                        Constants.cancelAlarm(MainActivity.this);
                        Constants.setAlarmEveryDay(MainActivity.this);
                    } else {
                        Constants.cancelAlarm(MainActivity.this);
                    }
                }
            }

            @Override public void cancelClick() {
                // Cancel discards the pending choice by reloading the stored value, defaulting to
                // enabled.
                mIsDailyAlarm = SharedPref.getInstance(mContext).getBooleanPref("is_daily", true);
            }
        }).showAlarmOptionDialog(mIsDailyAlarm);
    }


    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void moreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.moreAppsLink));
        startActivity(intent);
    }

    /**
     * Tries the first store link, and if no app can open it, opens the second link instead.
     */
    private void rateUs() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink1));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink2)));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The banner is hidden with no network connection and shown again on the next resume once
        // a connection exists.
        if (Constants.isNetworkConnected(mContext))
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);
        // Clearing the flag allows AdFailed to request a new interstitial again while the screen
        // is in the foreground.
        mIsBreakAd = false;
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // While paused, AdFailed does not request a new ad.
        mIsBreakAd = true;
        stopSpeech();
    }

    @Override protected void onDestroy() {
        // Releases the engine, player and recognizer; each is null-checked because engine failure
        // or no online playback can leave them null.
        try {
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            if (mMediaPlayer != null)
                mMediaPlayer.release();
            if (mSpeechRecognizer != null)
                mSpeechRecognizer.destroy();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception er) {
            er.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Stops TTS and pauses, rather than releases, the network player, so getAudio can still
     * release it later.
     */
    public void stopSpeech() {
        try {
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; after the rating prompt has been answered with Rate, it
     * behaves normally.
     */
    @Override public void onBackPressed() {
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            mDrawer.closeDrawer(mNavigationView);
        } else if (SharedPref.getInstance(mContext)
                .getBooleanPref("is_rateus_shown", false)) {
            super.onBackPressed();
        } else {
            // Uses this activity as the dialog listener: rateUsClick records the flag and opens
            // the store, while cancelClick finishes the activity.
            new AppExceptionHandling(mContext, this)
                    .showAlertDialog("Rating & Feedback", "We would like to know your experience," +
                            " " +
                            "" +
                            "please give us your feedback.");
        }
    }

    @Override public void rateUsClick() {
        SharedPref.getInstance(mContext).savePref("is_rateus_shown", true);
        rateUs();
    }

    /**
     * No-argument cancel from the rating dialog; pressing it exits the screen without recording
     * that the prompt was shown.
     */
    @Override public void cancelClick() {
        finish();
    }

    @Override public void adLoaded() {

    }

    /**
     * Requests the next interstitial as soon as one is closed, so one is ready for later use.
     */
    @Override public void adClosed() {
        if (mOpenActivity)
            mOpenActivity = false;
        mGoogleAds.callInterstitialAds(false);
    }

    /**
     * Retries loading only while the screen is in the foreground, so failures while paused do not
     * cause repeated requests in the background.
     */
    @Override public void AdFailed() {
        if (!mIsBreakAd)
            mGoogleAds.callInterstitialAds(false);
        if (mOpenActivity)
            mOpenActivity = false;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSpeak:
                // The animated mic shows while listening; the recognizer callbacks swap it back to
                // the static icon.
                Glide.with(mContext).load(R.drawable.mic_gif).into(btnSpeak);
                startListening();
                break;
            case R.id.ivSpeaker:
                // The text and time captured here are the values the save dialog later stores if
                // the user saves right after speaking.
                text = txtSpeechInput.getText().toString();
                dateTime = getCurrentTime();
                // Blank or whitespace-only text is not spoken.
                if (text.trim().length() > 0)
                    speakData(mLocale, languageCode, text);
                else
                    Constants.showToast(mContext, "No Text Found");
                break;
            case R.id.ivPaste:
                // Appends rather than replaces, so pasted text joins whatever is already in the
                // box.
                txtSpeechInput.append(Constants.getClipboardText(mContext));
                break;
            case R.id.iv_copy_text:
                if (!txtSpeechInput.getText().toString().equals(""))
                    Constants.copyText(mContext, "note_text", txtSpeechInput.getText().toString
                            ());
                else
                    Constants.showToast(mContext, "No Text to copy");
                break;
            case R.id.iv_share:
                if (!txtSpeechInput.getText().toString().equals(""))
                    shareText(txtSpeechInput.getText().toString());
                else
                    Toast.makeText(mContext, "No Text to Share", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivSave:
                // Unlike ivSpeaker, this path does not check for blank text; okClick later refuses
                // to save when the text is empty.
                text = txtSpeechInput.getText().toString();
                dateTime = getCurrentTime();
                exist = false;
                HashMap<String, String> map = new HashMap<>();
                // The note text itself is used as the utterance ID for the file synthesis.
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
                // A fresh path each time, named by the current time to the second, which okClick
                // and cancelClick later keep or delete.
                mFilePath = getFilename();
                // Without an engine no audio is written, so only text is offered.
                if (textToSpeech != null) {
                    // Sets the engine language to the spinner locale before synthesis, so the file
                    // is spoken in the note's language.
                    textToSpeech.setLanguage(mLocale);
                    textToSpeech.synthesizeToFile(text, map, mFilePath);
                }
                // The dialog opens right after synthesis is requested, without waiting for the
                // file to finish.
                ShowDialog(text, dateTime, languageCode, mLocale.toString(), countryCode,
                        isAudio && textToSpeech != null);
                break;
            case R.id.iv_clear_text:
                txtSpeechInput.setText("");
                break;
            case R.id.btnMute:
                // The first press sets the stream to 0. The second press restores "def_vol", which
                // is 10 until the user first releases the volume bar.
                if (isMute) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    sbVolume.setProgress(0);
                    isMute = false;
                    btnMute.setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .button_bg_off));
                } else {
                    isMute = true;
                    btnMute.setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .button_bg));
                    int volume = SharedPref.getInstance(mContext).getIntPref("def_vol", 10);
                    mVolume = volume;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    // Restoring the bar as well keeps the slider matching the stream after
                    // unmuting.
                    sbVolume.setProgress(volume);
                }
                break;
            case R.id.btnResetSpeed:
                // Resets to normal rate at once and also stores 10, so the next launch starts at
                // 1.0 as well.
                if (textToSpeech != null)
                    textToSpeech.setSpeechRate(1f);
                sbSpeed.setProgress(10);
                SharedPref.getInstance(mContext).savePref("def_speed", 10);
                break;
            case R.id.btnResetPitch:
                if (textToSpeech != null)
                    textToSpeech.setPitch(1f);
                sbPitch.setProgress(10);
                SharedPref.getInstance(mContext).savePref("def_pitch", 10);
                break;
            default:
                break;
        }
    }

    /**
     * Receives events from the in-app recognizer; it updates the mic icon and handles final
     * results the same way onActivityResult does.
     */
    class SpeechRecognitionListener implements RecognitionListener {
        @Override public void onReadyForSpeech(Bundle bundle) {
            Log.d("onReady", "service");
        }

        @Override public void onBeginningOfSpeech() {
            Log.d("onReady", "begining");
        }

        @Override public void onRmsChanged(float v) {
        }

        @Override public void onBufferReceived(byte[] bytes) {
            // Calls stopRecording, which does nothing unless mediaRecorder has been set.
            stopRecording();
            Log.d("onBufferReceived", "onBufferReceived");
        }

        @Override public void onEndOfSpeech() {
            Glide.with(mContext).load(R.drawable.mic_ic_red).into(btnSpeak);
            Log.d("onEndOfSpeech", "endOfSpeech");
        }

        /**
         * Any recognition error, such as no match or a timeout, only restores the static mic icon,
         * with no message to the user.
         */
        @Override public void onError(int i) {
            stopRecording();
            Log.d("ERROR", "ERROR");
            Glide.with(mContext).load(R.drawable.mic_ic_red).into(btnSpeak);
        }

        @Override public void onResults(Bundle bundle) {
            Log.d("Results", "onResults");
            // Partial results are ignored, so the box changes only once a final result arrives.
            Glide.with(mContext).load(R.drawable.mic_ic_red).into(btnSpeak);
            ArrayList<String> result = bundle
                    .getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            if (result != null) {
                // Example: the box holds "good" and the top result is "morning", so the box
                // becomes "good morning" and only "morning" is spoken.
                String inputText = txtSpeechInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputText))
                    inputText = result.get(0);
                else
                    inputText = inputText + " " + result.get(0);
                txtSpeechInput.setText(inputText);
                text = inputText;
                txtSpeechInput.setSelection(inputText.length());
                speakData(mLocale, languageCode, result.get(0));
            }
        }

        @Override public void onPartialResults(Bundle bundle) {
        }

        @Override public void onEvent(int i, Bundle bundle) {
        }
    }

    private void initializeSpeechRecognizer() {
        SpeechRecognitionListener listener = new SpeechRecognitionListener();
        // Created once and reused for every listening session until onDestroy destroys it.
        mSpeechRecognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(listener);
        mSpeechRecognizerIntent
                = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The calling package extra names this app to the recognizer.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent
                .EXTRA_CALLING_PACKAGE, this.getPackageName());

    }

    /**
     * Sets the language on the shared intent just before each start, so a spinner change takes
     * effect on the next session.
     */
    private void ListenAudio(Locale locale) {
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                locale.toString());
        // Without a recognition service on the device, only an error toast is shown.
        if (android.speech.SpeechRecognizer.isRecognitionAvailable(this)) {
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        } else {
            Constants.showToast(mContext, "Error Occurred. Please try Again!");
        }
    }

    /**
     * Only code 1, the microphone request from makeRequest, is acted on; results for codes 112 and
     * 10221 fall through the switch.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array means the request was interrupted, and it is treated the
                // same as a denial.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    Log.i("permission", "Permission has been denied by user");
                } else {
                    Log.i("permission", "Permission has been granted by user");
                    startListening();
                }
                return;
            }
        }
    }

    /**
     * A 24-hour timestamp formatted with Locale.US, so the digits are ASCII whatever the device
     * locale is; it is stored as date_time.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return df.format(c.getTime());
    }

    /**
     * Engine setup is asynchronous; when a locale is given, the pending text is spoken from onInit
     * once the engine is ready.
     */
    private void initializeTts(final Locale locale, final String languageCode, final String text) {
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    if (locale != null)
                        speakData(locale, languageCode, text);
                } else {
                    // Clearing the field makes the next speakData call try to create the engine
                    // again.
                    textToSpeech = null;
                    Constants.showToast(mContext, getString(R.string.tts_error));
                }
            }
        });

    }

    private void shareText(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    // this is used to speak out the received Transcript
    private void speakData(Locale locale, String languageCode, String text) {
        // With no engine yet, speaking is deferred to onInit; if the engine fails again, nothing
        // is spoken and only the error toast appears.
        if (textToSpeech == null) {
            initializeTts(locale, languageCode, text);
        } else {
            // setLanguage's result decides the route: a usable locale is spoken locally, while
            // missing data or an unsupported language falls back to network audio.
            int result = textToSpeech.setLanguage(locale);
            if ((result != TextToSpeech.LANG_MISSING_DATA) && (result != TextToSpeech
                    .LANG_NOT_SUPPORTED)) {
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                ttsGreater21(text);
            } else {
                // The network fallback needs a connection; offline, the user only sees a toast.
                if (Constants.isNetworkConnected(mContext)) {
                    getAudio(text, languageCode);
                } else {
                    Constants.showToast(mContext, getString(R.string.internet_required));
                }
            }
        }
    }

    /**
     * Speaks with the older map-based overload, a fixed utterance ID and QUEUE_FLUSH.
     */
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            // The ID comes from this activity's hash, so every utterance from this screen shares
            // the same ID.
            String utteranceId = this.hashCode() + "";
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    /**
     * Builds the request URL from a template loaded once into Constants.oProvider: "**" is
     * replaced by the language code and "##" by the URL-encoded sentence.
     */
    private void getAudio(String sentence, String languageCode) {
        try {
            if (Constants.oProvider.equals("")) {
                Constants.oProvider = FileIOUtils.getOData(mContext);
            }
            String url = Constants.oProvider;
            // Encoding first keeps spaces and reserved characters in the sentence from breaking
            // the URL, for example "a b" becomes "a+b".
            sentence = URLEncoder.encode(sentence, "UTF-8");
            url = url.replace("**", languageCode).replace("##", sentence);
            // A new player is created per request; the previous one is released first.
            if (mMediaPlayer != null)
                mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(url);
            // Preparing is asynchronous, and playback starts from the onPrepared callback.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                    Constants.showToast(mContext, getString(R.string.coming_soon));
                    stopRecording();
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    stopRecording();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure while building the URL or setting up the player ends with the same toast
            // as a playback error.
            Constants.showToast(mContext, getString(R.string.coming_soon));
        } catch (Exception e) {
            e.printStackTrace();
            Constants.showToast(mContext, getString(R.string.coming_soon));
        }
    }

    private void requestPermission() {
        // Asks for storage and microphone together; the result code 10221 is not acted on in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, 10221);
    }

    /**
     * True only when both the storage and microphone permissions are granted; either one missing
     * triggers the combined request in initData.
     */
    public boolean checkPermission() {
        int storageResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int audioResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                RECORD_AUDIO);
        return storageResult == PackageManager.PERMISSION_GRANTED && audioResult == PackageManager
                .PERMISSION_GRANTED;
    }

    /**
     * Creates the Recordings folder on first use. Because the name is the current time to the
     * second, two saves within one second get the same path.
     */
    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, "Recordings");
        if (!file.exists()) {
            file.mkdirs();
        }
        String date = (String) DateFormat.format("yyyyMMddkkmmss", new java.util.Date());
        return file.getAbsolutePath() + "/" + date + "_audioNote_.mp3";
    }

    /**
     * Stops and clears the recorder; with mediaRecorder null it does nothing.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder = null;
        }
    }

    SeekBar.OnSeekBarChangeListener onPitchChange =
            new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar seekBar, int
                        progress, boolean fromUser) {
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Applied only when the thumb is released, and converted by tenths, so progress 12
                // gives pitch 1.2.
                @Override public void onStopTrackingTouch(SeekBar seekBar) {
                    float pitch = (float) seekBar.getProgress() / 10;
                    if (textToSpeech != null)
                        textToSpeech.setPitch(pitch);
                    SharedPref.getInstance(mContext).savePref("def_pitch", seekBar.getProgress());
                }
            };

    SeekBar.OnSeekBarChangeListener onSpeedChange =
            new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar seekBar, int
                        progress, boolean fromUser) {
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Applied only when the thumb is released, and converted by tenths, so progress 5
                // gives half speed.
                @Override public void onStopTrackingTouch(SeekBar seekBar) {
                    float speed = (float) seekBar.getProgress() / 10;
                    if (textToSpeech != null)
                        textToSpeech.setSpeechRate(speed);
                    SharedPref.getInstance(mContext).savePref("def_speed", seekBar.getProgress());
                }
            };

    SeekBar.OnSeekBarChangeListener onVolumeChange =
            new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar seekBar, int
                        progress, boolean fromUser) {
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Releasing the bar sets the raw stream index and stores it as the new restore
                // level, then marks the stream as audible so the mute button will silence it on
                // the next press.
                @Override public void onStopTrackingTouch(SeekBar seekBar) {
                    mAudioManager
                            .setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                    SharedPref.getInstance(mContext).savePref("def_vol", seekBar.getProgress());
                    isMute = true;
                    btnMute.setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .button_bg));
                }
            };
}
