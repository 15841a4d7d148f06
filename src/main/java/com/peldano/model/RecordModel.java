/*
 * A recorded speech entry (text, note, timestamp, language and country codes, audio file and
 * duration) that also serves as a Sections item through mIsSection. The full constructor builds
 * the Locale from the two codes. The Parcel constructor delegates to readFromParcel. Only seven
 * fields are parceled: mDuration, locale and mIsSection are not, so after unparceling they are
 * null, null and false. Code that needs a Locale on an unparceled instance must call setLocale
 * first.
 */
package com.peldano.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldano.listener.Sections;

import java.util.Locale;

public class RecordModel implements Sections {
    private int _id;
    private String langCode;
    private String countryCode;
    private String mAudioFile;
    private String mDuration;
    private String speechText;
    private String speechNote;
    private String dateTime;
    private Locale locale;
    /**
     * Backs getSection and setSection from Sections, and is false by default.
     */
    private boolean mIsSection;


    public RecordModel() {
    }


    public RecordModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The parameter order differs from the field order: speechText and speechNote come before
     * dateTime, and audioFile comes before duration.
     */
    public RecordModel(int id, String speechText, String speechNote, String dateTime, String langCode, String countryCode, String audioFile,String duration) {
        this._id = id;
        this.speechText = speechText;
        this.speechNote = speechNote;
        this.dateTime = dateTime;
        this.langCode = langCode;
        this.mAudioFile = audioFile;
        this.mDuration = duration;
        this.countryCode = countryCode;
        // A null langCode or countryCode makes the Locale constructor throw NullPointerException.
        this.locale = new Locale(langCode,countryCode);
    }

    public String getmDuration() {
        return mDuration;
    }

    public void setmDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSpeechText() {
        return speechText;
    }

    public void setSpeechText(String speechText) {
        this.speechText = speechText;
    }

    public String getSpeechNote() {
        return speechNote;
    }

    public void setSpeechNote(String speechNote) {
        this.speechNote = speechNote;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getmAudioFile() {
        return mAudioFile;
    }

    public void setmAudioFile(String mAudioFile) {
        this.mAudioFile = mAudioFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // speechText is written before _id, so the reading side must take a string first and then
        // the int.
        parcel.writeString(speechText);
        parcel.writeInt(_id);
        parcel.writeString(speechNote);
        parcel.writeString(dateTime);
        parcel.writeString(langCode);
        parcel.writeString(countryCode);
        parcel.writeString(mAudioFile);
    }

    public static final Creator<RecordModel> CREATOR = new Creator<RecordModel>() {
        @Override
        public RecordModel createFromParcel(Parcel in) {
            return new RecordModel(in);
        }

        @Override
        public RecordModel[] newArray(int size) {
            return new RecordModel[size];
        }
    };

    @Override
    public boolean getSection() {
        return mIsSection;
    }

    @Override
    public void setSection(boolean isSection) {
        mIsSection = isSection;
    }

    // Reads in the same order as writeToParcel writes
    private void readFromParcel(Parcel in) {
        speechText = in.readString();
        _id = in.readInt();
        speechNote = in.readString();
        dateTime = in.readString();
        langCode = in.readString();
        countryCode = in.readString();
        mAudioFile = in.readString();
    }

}
