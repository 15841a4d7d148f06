/*
 * Backs a RecyclerView of recordings. Each row, inflated from R.layout.audiolist_row, shows a
 * RecordModel's note, date-time and formatted duration. A tap on a row passes its position and
 * model to the optional selection listener. Positions and the item count are read from whichever
 * list the adapter holds at the time, so addData is the way to replace the data so that the count
 * and bound rows follow the new list.
 */
package com.peldano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldano.listener.RecordModelSelectedItemListener;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.Constants;
import com.peldano.speechtotextstt.voicenotes.R;

import java.util.List;

public class AudioFilesAdapter extends RecyclerView.Adapter<AudioFilesAdapter.MyViewHolder> {

    private Context context;
    private List<RecordModel> mAudioList;
    private RecordModelSelectedItemListener mRecordModelSelectedItemListener;

    public AudioFilesAdapter(Context context, List<RecordModel> mAudioList, RecordModelSelectedItemListener mRecordModelSelectedItemListener) {
        this.context = context;
        this.mAudioList = mAudioList;
        this.mRecordModelSelectedItemListener = mRecordModelSelectedItemListener;
    }

    /**
     * Empties the current list and then adopts the caller's list as the new backing data. The list
     * already held is kept as it is.
     */
    public void addData(List<RecordModel> mAudioList) {
        // The identity check keeps a caller who passes the held list back in from having it
        // emptied before it is reused; only a different list causes the old one to be cleared.
        if (this.mAudioList != mAudioList)
            this.mAudioList.clear();
        this.mAudioList = mAudioList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.audiolist_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RecordModel model = mAudioList.get(position);
        holder.tvSpeechNote.setText(model.getSpeechNote());
        holder.tvDateTime.setText(model.getDateTime());
        // The stored duration is a string of milliseconds; for example "90000" parses to 90000L
        // before formatting, and a non-numeric value makes Long.parseLong throw during binding.
        holder.tvDuration.setText(Constants.milliToHMS(Long.parseLong(model.getmDuration())));

        // The listener captures the position given at bind time and looks the model up again in
        // the current list when the row is clicked.
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; taps are then ignored.
                if (mRecordModelSelectedItemListener != null) {
                    mRecordModelSelectedItemListener.selectedItem(position, mAudioList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAudioList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpeechNote;
        TextView tvDuration;
        TextView tvDateTime;
        LinearLayout llItemView;

        MyViewHolder(View view) {
            super(view);

            tvSpeechNote = view.findViewById(R.id.tv_note);
            tvDuration = view.findViewById(R.id.tvDuration);
            tvDateTime = view.findViewById(R.id.tv_date_time);
            llItemView = view.findViewById(R.id.ll_item_view);
        }
    }
}
