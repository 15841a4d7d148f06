/*
 * Backs a RecyclerView of text notes. Each row, inflated from R.layout.textlist_row, shows a
 * RecordModel's note, recognised speech text and date-time, and a tap on a row reports its
 * position and model to the optional selection listener. Positions and the item count come from
 * the list currently held, which addData swaps in before triggering a full rebind.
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
import com.peldano.speechtotextstt.voicenotes.R;

import java.util.List;

public class TextFilesAdapter extends RecyclerView.Adapter<TextFilesAdapter.MyViewHolder> {

    private Context context;
    private List<RecordModel> mFilesList;
    private RecordModelSelectedItemListener mRecordModelSelectedItemListener;

    public TextFilesAdapter(Context context, List<RecordModel> mFilesList, RecordModelSelectedItemListener mRecordModelSelectedItemListener) {
        this.context = context;
        this.mFilesList = mFilesList;
        this.mRecordModelSelectedItemListener = mRecordModelSelectedItemListener;
    }

    /**
     * Clears the old list before switching to the new one. The list already held is kept as it is.
     */
    public void addData(List<RecordModel> mFilesList) {
        // Skipping clear when the same list is passed again keeps the caller's data from being
        // wiped before it becomes the backing list.
        if (this.mFilesList != mFilesList)
            this.mFilesList.clear();
        this.mFilesList = mFilesList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.textlist_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // No duration is shown here, so unlike the audio rows no numeric parsing happens during
        // binding.
        RecordModel model = mFilesList.get(position);
        holder.tvSpeechNote.setText(model.getSpeechNote());
        holder.tvSpeechText.setText(model.getSpeechText());
        holder.tvDateTime.setText(model.getDateTime());

        // The captured position is used at click time to fetch the model from the list held then,
        // and a null listener makes taps do nothing.
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecordModelSelectedItemListener != null) {
                    mRecordModelSelectedItemListener.selectedItem(position, mFilesList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilesList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpeechText;
        TextView tvSpeechNote;
        TextView tvDateTime;
        LinearLayout llItemView;

        MyViewHolder(View view) {
            super(view);

            // Each view is looked up once per holder, so binding only sets text on cached
            // references.
            tvSpeechText = view.findViewById(R.id.tv_speech);
            tvSpeechNote = view.findViewById(R.id.tv_note);
            tvDateTime = view.findViewById(R.id.tv_date_time);
            llItemView = view.findViewById(R.id.ll_item_view);
        }
    }
}
