/*
 * Lists the notes loaded from DBManager in a RecyclerView, with swipe-to-delete, a banner ad, and
 * an interstitial shown when a note is tapped. A tap stores the row position and asks for the
 * interstitial. NoteDetailActivity is then opened from adClosed or AdFailed, whichever arrives
 * while mOpenActivity is set. A RESULT_OK return from that screen reloads the records into the
 * adapter. Positions from the adapter and the swipe controller index mFilesList directly, so the
 * list and the adapter must stay in step.
 */
package com.peldano.speechtotextstt;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.peldano.adapter.TextFilesAdapter;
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

public class TextFilesActivity extends BaseActivity implements InterstitialAdListener, RecordModelSelectedItemListener {

    /**
     * These annotated fields are written from outside the class by TextFilesActivity_ViewBinding,
     * which is why they are not private.
     */
    @BindView(R.id.rvTextFiles)
    public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tv_norecord)
    TextView tvNoRecord;
    /**
     * Built in setupRecyclerView and also read by the drawing decoration added there.
     */
    SwipeController swipeController = null;
    private List<RecordModel> mFilesList = new ArrayList<>();
    private TextFilesAdapter mFilesAdapter;
    /**
     * Set on tap and read later by openActivity, after the interstitial has finished.
     */
    private int mSelectedPos;
    /**
     * Marks a tap that is waiting for the ad to end; it is cleared before openActivity runs, so
     * one tap opens the note once.
     */
    private boolean mOpenActivity = false;
    /**
     * True between onPause and onResume; while it is set, AdFailed does not request another ad.
     */
    private boolean mIsBreakAd = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_text_files;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mContext = this;
        // false loads the notes saved without an audio file; the same call reloads after an edit.
        mFilesList = DBManager.getInstance(mContext).getAllRecords(false);
    }

    @Override
    protected void initViews(Bundle savedInstance) {

        // The adapter must exist before setupRecyclerView, which installs it on the list.
        mFilesAdapter = new TextFilesAdapter(mContext, mFilesList, this);
        setupRecyclerView();

        // The empty-state text shows when the list loaded at start is empty, or once a delete
        // empties it; reloads leave it as it is.
        if (mFilesList.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvNoRecord.setVisibility(View.GONE);
        }

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBar.setTitle(R.string.text_notes);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mGoogleAds = new GoogleAds(mContext, mAdView);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
    }

    @Override
    public void adClosed() {
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
        // Each close asks for a new interstitial so the next tap has one ready.
        mGoogleAds.callInterstitialAds(false);
    }

    @Override
    public void AdFailed() {
        if (!mIsBreakAd) {
            mGoogleAds.callInterstitialAds(false);
        }
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void selectedItem(int pos, RecordModel recordModel) {
        mSelectedPos = pos;
        // Opening waits for adClosed or AdFailed; with no ad loaded, GoogleAds answers AdFailed at
        // once, so the note still opens.
        mOpenActivity = true;
        mGoogleAds.showInterstitialAds(false);
    }

    private void openActivity() {
        Intent i = new Intent(mContext, NoteDetailActivity.class);
        // The row's database id goes as a String under "sp_id"; request code 1 is the one
        // onActivityResult checks.
        i.putExtra("sp_id", String.valueOf(mFilesList.get(mSelectedPos).get_id()));
        startActivityForResult(i, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is hidden while offline and shown again on the next resume that has a
        // connection.
        if (Constants.isNetworkConnected(mContext)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        mIsBreakAd = false;
        // Loads an interstitial on return if none is held, ready for the next tap.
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
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Clearing empties the list object the adapter was built with before the field points
            // at the new query result, which addData then passes to the adapter.
            mFilesList.clear();
            mFilesList = DBManager.getInstance(mContext).getAllRecords(false);
            mFilesAdapter.addData(mFilesList);
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mFilesAdapter);


        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The row goes from the database first, by its primary key, then from the list at
                // the same position, then from the adapter. The range change rebinds rows from
                // that position on so they pick up their shifted positions; for example, deleting
                // row 1 of 3 moves the old row 2 to row 1.
                DBManager.getInstance(mContext).deleteRecordByPrimaryKey(String.valueOf(mFilesList.get(position).get_id()));
                mFilesList.remove(mFilesList.get(position));
                mFilesAdapter.notifyItemRemoved(position);
                mFilesAdapter.notifyItemRangeChanged(position, mFilesAdapter.getItemCount());
                if (mFilesList.size() == 0) {
                    tvNoRecord.setVisibility(View.VISIBLE);
                }
            }
        });
        // ItemTouchHelper routes swipe gestures on the list to swipeController.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);


        // This decoration hands the canvas to swipeController on each list draw, beneath the item
        // views.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });
    }

}
