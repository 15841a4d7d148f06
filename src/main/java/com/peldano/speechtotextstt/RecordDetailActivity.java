/*
 * Plays one audio recording whose path, name and duration arrive as intent extras, with a
 * play/stop button and a seek bar counted in whole seconds. During playback a Handler runs
 * seekBarRunnable once a second; it updates the time label and the bar and saves the position in
 * milliseconds in mediaPlayerPosition. playMediaPlayer always builds a fresh player. onPrepared
 * starts it and seeks to the saved position, so playing again after a stop or a drag resumes
 * there. Completion resets the position to zero, and onPause and onDestroy release the player and
 * stop the updates.
 */
package com.peldano.speechtotextstt;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.peldano.helper.GoogleAds;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.voicenotes.R;

import java.io.IOException;

public class RecordDetailActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    String mobileNumber;
    MediaPlayer mp;
    /**
     * Playback position in milliseconds, read by onPrepared; 0 means the start of the file.
     */
    int mediaPlayerPosition = 0;
    RecordModel mRecordDetail;
    Handler mMediaHandler;
    String mAudio="",mName="",mDuration="";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.sbPlayer)
    SeekBar mSeekBar;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvRecording)
    TextView tvRecording;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivEqualizer)
    ImageView ivEqualizer;

    @Override
    protected int getLayoutResource() {
        return R.layout.record_view_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if(mToolbar!=null){
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(com.wang.avi.R.string.app_name);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        mMediaHandler = new Handler();
        mGoogleAds = new GoogleAds(mContext, mAdView);

        mRecordDetail = getIntent().getExtras().getParcelable("record_data");
        // The audio path comes from the "mAudio" extra. Name and duration are shown exactly as
        // passed in, with no formatting.
        mAudio = getIntent().getExtras().getString("mAudio");
        mName = getIntent().getExtras().getString("name");
        mDuration = getIntent().getExtras().getString("duration");
        tvDuration.setText(mDuration);
        tvRecording.setText(mName);
        // A fully transparent thumb hides the drag handle, while the bar still responds to
        // touches.
        mSeekBar.getThumb().mutate().setAlpha(0);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping keeps mediaPlayerPosition at the last once-a-second tick, so the next
                // press resumes near that point. A stopped player cannot start again without
                // preparing, and playMediaPlayer makes a new one.
                if (mp!=null && mp.isPlaying()){
                    mp.stop();
                    mMediaHandler.removeCallbacks(seekBarRunnable);
                    ivPlay.setImageResource(R.drawable.ic_play);
                    ivEqualizer.setImageResource(R.drawable.equalizer);
                }else{
                    ivPlay.setImageResource(R.drawable.ic_pause);
                    playMediaPlayer();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        if (!Constants.isNetworkConnected(mContext)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {


        super.onDestroy();

        // Releasing frees the player. The keep-screen-on flag set in onPrepared is cleared only in
        // the branch where the player was still playing.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (mp != null) {
            mp.release();
            mp = null;
        }
        if(mMediaHandler!=null) {
            mMediaHandler.removeCallbacks(seekBarRunnable);
        }

        ivEqualizer.setImageResource(R.drawable.equalizer);
        ivPlay.setImageResource(R.drawable.ic_play);


    }
    @Override
    public void onPause() {
        super.onPause();

        ivEqualizer.setImageResource(R.drawable.equalizer);
        ivPlay.setImageResource(R.drawable.ic_play);

        // Only a playing player is released here; a stopped one stays until playMediaPlayer or
        // onDestroy releases it.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (mMediaHandler != null) {
            mMediaHandler.removeCallbacks(seekBarRunnable);
        }
    }

    /**
     * Releases the previous player, then opens mAudio in a new one and prepares it synchronously.
     * Playback starts from onPrepared. Any failure only shows a toast.
     */
    public void playMediaPlayer() {
        if (mp != null)
            mp.release();
        mp = new MediaPlayer();
        Log.e("mAudio path is ", mAudio);
        try {
            mp.setDataSource(mAudio);
            mp.setOnPreparedListener(this);
            mp.setOnCompletionListener(this);
            mp.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Constants.showToast(mContext, "Cannot Play Audio");
        } catch (SecurityException e) {
            Constants.showToast(mContext, "Cannot Play Audio");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Constants.showToast(mContext, "Cannot Play Audio");
            e.printStackTrace();
        } catch (IOException e) {
            Constants.showToast(mContext, "Cannot Play Audio");
            e.printStackTrace();

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The bar's maximum is in whole seconds: for example, a 95,400 ms file gives a maximum of
        // 95.
        int duration = mp.getDuration() / 1000;
        mSeekBar.setMax(duration);
        mp.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Glide.with(mContext).load(R.drawable.equalizer).into(ivEqualizer);
        // The seek after start resumes from the saved point: for example, 42,000 ms after a drag
        // to second 42.
        mp.seekTo(mediaPlayerPosition);
        // A delay of 0 shows the first position at once. The runnable then reposts itself every
        // 1000 ms until removeCallbacks stops it.
        mMediaHandler.postDelayed(seekBarRunnable, 0);
    }

    Runnable seekBarRunnable = new Runnable() {
        @Override
        public void run() {
            // The label and bar use whole seconds, while the saved position keeps milliseconds.
            // For example, 42,750 ms shows "00:42" with the bar at 42 and saves 42,750.
            int position = mp.getCurrentPosition() / 1000;
            tvSeekTime.setText(getTimeFromSeconds(position));
            mSeekBar.setProgress(position);
            mediaPlayerPosition = mp.getCurrentPosition();
            mMediaHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Fills the bar to the end, for example 95 for a 95-second file, and resets the saved
        // position so the next play starts from zero.
        int duration = this.mp.getDuration()/1000;
        mSeekBar.setProgress(duration);
        mMediaHandler.removeCallbacks(seekBarRunnable);
        mediaPlayerPosition = 0;
        ivEqualizer.setImageResource(R.drawable.equalizer);
        ivPlay.setImageResource(R.drawable.ic_play);
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the dropped bar value back to milliseconds: 30 becomes 30,000. While
            // playing, the player is rebuilt and onPrepared seeks there; when stopped, the next
            // play starts from there.
            mediaPlayerPosition = seekBar.getProgress() * 1000;
            mSeekBar.setSecondaryProgress(seekBar.getSecondaryProgress());
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                playMediaPlayer();
            }
        }
    };

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 gives "02:05", and 3725 gives
     * "62:05", because minutes are not wrapped into hours.
     */
    public String getTimeFromSeconds(int seconds) {
        String sec = "";
        String min = "";
        min = (seconds / 60) + "";
        if (min.length() < 2) {
            min = "0" + min;
        }
        sec = (seconds % 60) + "";
        if (sec.length() < 2) {
            sec = "0" + sec;
        }
        return min + ":" + sec;
    }
}
