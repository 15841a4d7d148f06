/*
 * Lists saved audio records from the database, deletes a record when it is swiped, and opens a
 * detail screen for a selected record only after an interstitial ad is shown or fails. Selecting a
 * record stores it and sets mOpenActivity, and adClosed or AdFailed then clears the flag and calls
 * openActivity. The pause and resume callbacks toggle mIsBreakAd, so failed interstitial loads are
 * retried only while the screen is in front. The banner is hidden when there is no network. A
 * successful result for request code 1 reloads the list from the database.
 */
package com.peldano.speechtotextstt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.peldano.adapter.AudioFilesAdapter;
import com.peldano.helper.DBManager;
import com.peldano.helper.GoogleAds;
import com.peldano.helper.SimpleDividerItemDecoration;
import com.peldano.helper.SwipeController;
import com.peldano.helper.SwipeControllerActions;
import com.peldano.listener.InterstitialAdListener;
import com.peldano.listener.RecordModelSelectedItemListener;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.voicenotes.R;

import java.util.ArrayList;
import java.util.List;

public class AudioFilesActivity extends BaseActivity implements InterstitialAdListener, RecordModelSelectedItemListener {
    private AudioFilesAdapter mAudioFilesAdapter;
    @BindView(R.id.rvAudioFiles)
    public RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_norecord)
    TextView tvNoRecord;

    /**
     * Created in setupRecyclerView, and an extra item decoration forwards every draw pass to it so
     * the swipe buttons get painted.
     */
    SwipeController swipeController = null;
    /**
     * Passed to the adapter when it is built, and swipe deletion indexes this list with adapter
     * positions, so its order must match the adapter's rows.
     */
    private List<RecordModel> mAudioFilesList = new ArrayList<>();
    public RecordModel mRecordData;
    private int mSelectedPos;

    /**
     * Set when a record is selected, and the next ad close or failure consumes it once to open the
     * detail screen.
     */
    private boolean mOpenActivity = false;
    /**
     * True between onPause and onResume, and while true a failed interstitial is not reloaded.
     */
    private boolean mIsBreakAd = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audio_files;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = AudioFilesActivity.this;
        // Loaded in initData because BaseActivity calls it before initViews, which builds the
        // adapter from this list.
        mAudioFilesList = DBManager.getInstance(mContext).getAllRecords(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mAudioFilesAdapter = new AudioFilesAdapter(mContext, mAudioFilesList, this);
        setupRecyclerView();
        // An empty database shows the empty-state text instead of an empty list.
        if (mAudioFilesList.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvNoRecord.setVisibility(View.GONE);
        }
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBar.setTitle(R.string.audio_notes);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        mGoogleAds = new GoogleAds(mContext, mAdView);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        // The flag is cleared before opening, so a later ad event cannot open the detail screen a
        // second time.
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
        // Requests the next interstitial as soon as one closes, so one can be ready for the next
        // selection.
        mGoogleAds.callInterstitialAds(false);
    }

    @Override
    public void AdFailed() {
        // Skipped while paused, so a failure in the background does not start another load.
        if (!mIsBreakAd) {
            mGoogleAds.callInterstitialAds(false);
        }
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
    }

    @Override
    public void selectedItem(int pos, RecordModel recordModel) {
        mRecordData = recordModel;
        mSelectedPos = pos;
        mOpenActivity = true;
        // The detail screen opens from adClosed or AdFailed, not from here, and until one of them
        // fires the selection stays pending in mOpenActivity.
        mGoogleAds.showInterstitialAds(false);

    }

    private void openActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("mAudio", mRecordData.getmAudioFile());
        bundle.putString("name", mRecordData.getSpeechNote());
        // mDuration is parsed as a count of milliseconds, so "3723000" is shown as 01:02:03.
        bundle.putString("duration", Constants.milliToHMS(Long.parseLong(mRecordData.getmDuration())));
        bundle.putParcelable("record_data", mRecordData);
        startActivity(RecordDetailActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isNetworkConnected(mContext)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        mIsBreakAd = false;
        // Loads only when no interstitial is ready, so an ad that is already loaded is kept.
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK reloads from the database, and any other result keeps
        // the current list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mAudioFilesList.clear();
            mAudioFilesList = DBManager.getInstance(mContext).getAllRecords(true);
            mAudioFilesAdapter.addData(mAudioFilesList);
        }
    }

    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAudioFilesAdapter);
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The id and the audio file are read from the swiped entry before it is removed
                // from the list, because the delete needs both.
                DBManager.getInstance(mContext).deleteRecordByPrimaryKey(String.valueOf(mAudioFilesList.get(position).get_id()), mAudioFilesList.get(position).getmAudioFile());
                mAudioFilesList.remove(mAudioFilesList.get(position));
                mAudioFilesAdapter.notifyItemRemoved(position);
                // Rebinding the rows after the removed one keeps the positions they report in line
                // with the list.
                mAudioFilesAdapter.notifyItemRangeChanged(position, mAudioFilesAdapter.getItemCount());
                if (mAudioFilesList.size() == 0) {
                    tvNoRecord.setVisibility(View.VISIBLE);
                }

            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // This decoration only forwards each draw pass to the swipe controller.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });
    }
}
