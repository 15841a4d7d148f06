/*
 * Shows one stored speech record, loaded by the id in the launching intent, and lets the user
 * copy, share, edit or hear its text. Speech goes through the device TextToSpeech engine when it
 * accepts the record's locale. Otherwise, with a network, the text is streamed as audio from a URL
 * template through a MediaPlayer. The speed buttons change the engine rate and restart speech that
 * is running. stopSpeech halts both outputs and runs on every onPause. An edit comes back through
 * onActivityResult, and onBackPressed tells the caller whether any edit was saved.
 */
package com.peldano.speechtotextstt;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.peldano.helper.DBManager;
import com.peldano.helper.FileIOUtils;
import com.peldano.helper.GoogleAds;
import com.peldano.listener.InterstitialAdListener;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.voicenotes.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener, InterstitialAdListener {

    private RecordModel mRecordModel;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.txtSpeechInput)
    EditText etSpeech;
    @BindView(R.id.btn_edit)
    Button btEdit;
    @BindView(R.id.bt_copy)
    Button btCopy;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.bt_slow)
    Button btSlow;
    @BindView(R.id.bt_normal)
    Button btNormal;
    @BindView(R.id.bt_fast)
    Button btFast;
    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.footer_btns)
    LinearLayout footerBtns;
    /**
     * Record id from the "sp_id" extra. It is used for the database lookup, is passed to the edit
     * screen, and is the row key in updateRecord.
     */
    String speechId = "";
    private boolean mOpenActivity = false, mIsBreakAd = false;
    /**
     * Set only when the edit screen returns RESULT_OK; onBackPressed turns it into the result code
     * for the caller.
     */
    private boolean mIsEdited = false;
    MediaPlayer mMediaPlayer;
    MediaRecorder mediaRecorder;
    TextToSpeech textToSpeech;
    /**
     * Language and country codes of the shown text. They are set from the record in initData and
     * replaced after a saved edit. They stay null if the record was not found or its text was
     * empty.
     */
    String languageCode, countryCode, mLocaleString;

    @Override
    protected int getLayoutResource() {
        return R.layout.edit_history_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        speechId = getIntent().getStringExtra("sp_id");
        mRecordModel = DBManager.getInstance(mContext).getRecordById(speechId);
        // The views and codes are filled only for an existing record with non-empty speech text;
        // otherwise the views keep their layout defaults.
        if(mRecordModel!=null && !mRecordModel.getSpeechText().equals("")){
            tvNote.setText(mRecordModel.getSpeechNote());
            etSpeech.setText(mRecordModel.getSpeechText());
            languageCode = mRecordModel.getLangCode();
            mLocaleString = mRecordModel.getLocale().toString();
            countryCode = mRecordModel.getCountryCode();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBar.setTitle(R.string.note);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // Not focusable, so the text can't be typed into here; changes go through the edit screen
        // opened by btn_edit.
        etSpeech.setFocusable(false);
        // The engine initializes asynchronously. onInit sets a starting language once it succeeds,
        // and speakData sets the record's language again before each utterance.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(new Locale("ar"));
                }
            }
        });
        mGoogleAds = new GoogleAds(mContext, mAdView);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // The edit screen gets the record id and the current text and answers on request
                // code 1, which onActivityResult handles.
                Bundle bundle = new Bundle();
                bundle.putString("id", speechId);
                bundle.putString("speech_text", etSpeech.getText().toString());
                startActivityforResult(1, EditActivity.class, bundle);
                break;
            case R.id.bt_copy:
                Constants.copyText(mContext, "speech_text", etSpeech.getText().toString().trim());
                break;
            case R.id.bt_share:
                shareText(etSpeech.getText().toString());
                break;
            case R.id.bt_slow:
                btSlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled_grey));
                btNormal.setBackgroundColor(getResources().getColor(R.color.orange_lite));
                btFast.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled_right));
                // A rate of 1.0 is the engine's normal speed, so 0.3 is slower. If speech is
                // running, speakData restarts it at the new rate, because QUEUE_FLUSH drops the
                // current utterance and the text starts again from the beginning.
                textToSpeech.setSpeechRate(0.3f);
                if (textToSpeech.isSpeaking()) {
                    // The locale is built from the current codes, so it reflects any saved edit.
                    speakData(new Locale(languageCode, countryCode), languageCode, etSpeech.getText().toString());
                }
                break;
            case R.id.bt_normal:
                btSlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled));
                btNormal.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                btFast.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled_right));
                textToSpeech.setSpeechRate(1.0f);
                if (textToSpeech.isSpeaking()) {
                    speakData(new Locale(languageCode, countryCode), languageCode, etSpeech.getText().toString());
                }
                break;
            case R.id.bt_fast:
                btSlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled));
                btNormal.setBackgroundColor(getResources().getColor(R.color.orange_lite));
                btFast.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg_filled_grey_right));
                textToSpeech.setSpeechRate(0.3f);
                // The later call wins, so this button leaves the rate at 2.0, twice the normal
                // speed.
                textToSpeech.setSpeechRate(2.0f);
                if (textToSpeech.isSpeaking()) {
                    speakData(new Locale(languageCode, countryCode), languageCode, etSpeech.getText().toString());
                }
                break;
            case R.id.iv_speak:
                // This button toggles: it stops engine speech or the online voice if either is
                // running, and otherwise speaks the text with the record's stored locale.
                if (textToSpeech.isSpeaking() || (mMediaPlayer != null && mMediaPlayer.isPlaying())){
                    stopSpeech();
                }else{
                    speakData(mRecordModel.getLocale(), languageCode, etSpeech.getText().toString());
                }
                break;
        }
    }

    /**
     * Hands the text to any app that accepts plain text, through the system chooser.
     */
    private void shareText(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Writes the note column of the tbl_files row whose _id equals speechId and returns
     * DBManager's integer result.
     */
    public int updateRecord(Context context, String note) {
        ContentValues values = new ContentValues();
        values.put("note", note);

        return DBManager.getInstance(context)
                .updateOrInsert("tbl_files", null, values, "_id = ?", new String[]{speechId});
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        if (mOpenActivity) {
            mOpenActivity = false;
        }
        mGoogleAds.callInterstitialAds(false);
    }

    @Override
    public void AdFailed() {
        // A failed interstitial is requested again only while mIsBreakAd is false; onResume resets
        // the flag to false each time the screen returns.
        if (!mIsBreakAd)
            mGoogleAds.callInterstitialAds(false);
        if (mOpenActivity) {
            mOpenActivity = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown only while a network connection is present and is hidden otherwise.
        if (Constants.isNetworkConnected(mContext)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        mIsBreakAd = false;
    }

    /**
     * setLanguage's return value tells whether the engine has data for loc. Missing data or an
     * unsupported language falls back to the streamed voice when online, or to a toast when
     * offline. Any other result speaks with the engine. If there is no engine, only an error toast
     * appears.
     */
    private void speakData(Locale loc, String code, final String message) {
        if (textToSpeech == null) {
            Constants.showToast(mContext, getString(R.string.tts_error));
        } else {
            int result = textToSpeech.setLanguage(loc);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // No TTS data
                //check for network before calling Extra TTS functionality
                if (Constants.isNetworkConnected(mContext)) {
                    getAudio(message, code);
                } else {
                    Constants.showToast(mContext, getString(R.string.internet_required));
                }
            } else {
                // TTS is supported
                ttsGreater21(message);
            }
        }
    }

    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);

        }
    }

    /**
     * QUEUE_FLUSH discards anything queued or playing. The utterance id is the activity's hash
     * code as text.
     */
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            String utteranceId = this.hashCode() + "";
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    /**
     * Builds the stream URL from a template cached in Constants.oProvider, which is read through
     * FileIOUtils while it is still empty. "**" becomes the language code and "##" the encoded
     * message. Any thrown exception, or a player error, ends in the same toast.
     */
    private void getAudio(String message, String code) {
        try {

            if (Constants.oProvider.equals("")) {
                Constants.oProvider = FileIOUtils.getOData(mContext);
            }
                String audioPlayerUrl = Constants.oProvider;
                // URLEncoder uses form encoding, so a space becomes "+": for example, "good day"
                // gives "good+day".
                String urlStr = URLEncoder.encode(message, "UTF-8");
                audioPlayerUrl = audioPlayerUrl.replace("**", code).replace("##", urlStr);
                // The previous player is released before a new one is made, so at most one streams
                // at a time; stopSpeech only pauses it.
                if (mMediaPlayer != null)
                    mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(audioPlayerUrl);
                // Preparation runs in the background, and playback begins in the prepared listener
                // set next.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Constants.showToast(mContext, getString(R.string.coming_soon));
                        // Returning true marks the error as handled, so the completion listener is
                        // not called for it.
                        return true;
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
        } catch (IOException e) {
            e.printStackTrace();
            Constants.showToast(mContext, getString(R.string.coming_soon));
        } catch (Exception e) {
            e.printStackTrace();
            Constants.showToast(mContext, getString(R.string.coming_soon));
        }
    }

    /**
     * Request code 1 is the edit screen. On RESULT_OK, the returned text and language and country
     * codes replace the shown ones and the record's locale. Only a saved edit touches mIsEdited.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    mIsEdited = true;
                    Toast.makeText(mContext,"Updated",Toast.LENGTH_SHORT).show();
                    etSpeech.setText(data.getStringExtra("text"));
                    countryCode = data.getStringExtra("country_code");
                    languageCode = data.getStringExtra("lang_code");
                    mRecordModel.setLocale(new Locale(languageCode, countryCode));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The intent carries no extras; only the result code tells the caller whether the text
        // changed.
        Intent resultIntent = new Intent();
        if (mIsEdited) {
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops engine speech and the stream so neither keeps playing after the screen leaves the
        // foreground.
        stopSpeech();
    }

    @Override
    protected void onDestroy() {
        // Frees the engine and the streaming player. Any exception is logged, so super.onDestroy
        // still runs.
        try {
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Stops engine speech and pauses, rather than releases, the streaming player. The player is
     * released when the next stream starts or in onDestroy. Exceptions thrown here are logged
     * and swallowed.
     */
    public void stopSpeech(){
        try {
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }

            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
