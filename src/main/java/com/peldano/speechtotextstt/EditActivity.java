/*
 * Lets the user change the text of a saved note. initData takes the row id and the current text
 * from the launching intent, and initViews wires the toolbar arrow and the Save button. saveNote
 * writes the edited text for that id, then reads the row back so the result can carry values the
 * screen never had. mContext is set in initData and is needed by saveNote's database calls.
 */
package com.peldano.speechtotextstt;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.peldano.helper.DBManager;
import com.peldano.model.RecordModel;
import com.peldano.speechtotextstt.voicenotes.R;

/**
 * Edits the text of the note whose id comes in the "id" extra. Save writes it into the row's note
 * column and answers RESULT_OK with the text and the row's language and country codes; back
 * answers RESULT_CANCELED.
 */
public class EditActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.txtSpeechInput)
    EditText etSpeech;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Replaced in initData by the "id" extra; getStringExtra gives null when the extra is absent.
     */
    String speechId = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        // This id picks the row that saveNote both writes and reloads, so the two calls always
        // address the same note.
        speechId = getIntent().getStringExtra("id");
        etSpeech.setText(getIntent().getStringExtra("speech_text"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The action bar's own title is blanked so that only the toolbar title set next is
            // shown.
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(R.string.edit_note);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow goes through onBackPressed, so it ends the screen exactly as the
                    // system back key does.
                    onBackPressed();
                }
            });
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private void saveNote() {
        String text = etSpeech.getText().toString();
        ContentValues values = new ContentValues();
        // Only the note column is put in the values; other columns such as title, audio file and
        // language are not written here.
        values.put("note", text);
        DBManager.getInstance(mContext)
                .updateOrInsert("tbl_files", null, values, "_id = ?", new String[]{speechId});
        // The language and country codes come only from the stored row, which is why it is read
        // again after the write.
        RecordModel record = DBManager.getInstance(mContext).getRecordById(speechId);
        Intent resultIntent = new Intent();
        // The caller gets the text as typed in the box, not a copy reread from the database.
        resultIntent.putExtra("text", text);
        resultIntent.putExtra("lang_code", record.getLangCode());
        resultIntent.putExtra("country_code", record.getCountryCode());
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
