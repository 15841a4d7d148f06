/*
 * A word record with Urdu and English text and integer flags, which can be parceled and persisted
 * through DBManager. Flags are stored as 0/1 ints. isUrdu is inverted, so isUrdu() is true when
 * the field is 0, while isFavorite and isHistory use 1 for true. saveRecord writes urduWord and
 * engWord into the title and date_time columns of tbl_files. updateRecord targets the row whose
 * _id equals wordId.
 */
package com.peldano.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.peldano.helper.DBManager;

public class Record implements Parcelable {

    public long wordId;
    public int isUrdu;
    public int isFavorite;
    public int isHistory;
    public String urduWord;
    public String engWord;

    /**
     * Reads fields in the order writeToParcel writes them; changing one side requires the same
     * change on the other.
     */
    private Record(Parcel parcel) {
        wordId = parcel.readLong();
        isUrdu = parcel.readInt();
        isFavorite = parcel.readInt();
        isHistory = parcel.readInt();
        urduWord = parcel.readString();
        engWord = parcel.readString();
    }

    public Record(String urduWord, String engWord, boolean isUrdu, boolean isFavorite, boolean isHistory) {
        // isUrdu is stored inverted: 0 means true
        if (isUrdu) {
            this.isUrdu = 0;
        } else {
            this.isUrdu = 1;
        }
        if (isHistory) {
            this.isHistory = 1;
        } else {
            this.isHistory = 0;
        }
        if (isFavorite) {
            this.isFavorite = 1;
        } else {
            this.isFavorite = 0;
        }
        this.urduWord = urduWord;
        this.engWord = engWord;
    }

    /**
     * Takes flag values as already stored, without conversion, so isUrdu here must be in the
     * inverted form where 0 means true.
     */
    public Record(int wordId, int isUrdu, String urduWord,String engWord,  int isFavorite, int isHistory) {
        this.wordId = wordId;
        this.isUrdu = isUrdu;
        this.urduWord =  urduWord;
        this.engWord = engWord;
        this.isFavorite = isFavorite;
        this.isHistory = isHistory;
    }
    public void setWordId(long id) {
        this.wordId = id;
    }

    public void setFavorite(boolean isFavorite){
        if(isFavorite){
            this.isFavorite = 1;
        }
        else{
            this.isFavorite = 0;
        }
    }
    public boolean isUrdu(){
        return isUrdu == 0;
    }

    public boolean isFavorite(){
        return isFavorite == 1;
    }


    /**
     * Returns the result of DBManager's insert. Only the two text fields are written; wordId and
     * the flags are not.
     */
    public long saveRecord(Context context){
        ContentValues contentValue = new ContentValues();
        contentValue.put("title", urduWord);
        contentValue.put("date_time", engWord);

        return DBManager.getInstance(context).insert("tbl_files", null, contentValue);
    }

    public int updateRecord(Context context){
        ContentValues contentValue = new ContentValues();
        contentValue.put("title", urduWord);
        contentValue.put("date_time", engWord);

        // wordId becomes the single bind argument for the _id = ? clause. A record built by the
        // boolean constructor keeps wordId 0 unless setWordId is called.
        return DBManager.getInstance(context).updateOrInsert("tbl_files",null,contentValue,"_id = ?", new String[] {String.valueOf(wordId)});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(wordId);
        parcel.writeInt(isUrdu);
        parcel.writeInt(isFavorite);
        parcel.writeInt(isHistory);
        parcel.writeString(urduWord);
        parcel.writeString(engWord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
