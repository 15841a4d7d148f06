/*
 * Holds one language entry (id, flag, language and country codes, display name and Locale) and
 * passes it between components through a Parcel. The copy constructor and copy() duplicate the
 * same fields, but only copy() sets isRecent, so the copy constructor leaves it false. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. isRecent is never
 * parceled, so it comes back false. locale stays null until initializeLocale, setLocale or a copy
 * fills it.
 */
package com.peldano.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageModel implements Parcelable {

    private int id;
    private String flag;
    private String language_code;
    private String country_code;
    private String language;
    private Locale locale;
    private boolean isRecent = false;

    public static final Creator  <LanguageModel>CREATOR =new Creator<LanguageModel>(){

        @Override
        public LanguageModel createFromParcel(Parcel parcel) {
            return new LanguageModel(parcel);
        }

        @Override
        public LanguageModel[] newArray(int i) {return new LanguageModel[i];}
    };
    public LanguageModel(){
    }
    public LanguageModel(LanguageModel languageModel){
        this.id = languageModel.getId();
        this.language_code = languageModel.getLanguageCode();
        this.country_code = languageModel.getCountryCode();
        this.flag = languageModel.getFlag();
        this.language = languageModel.getLanguage();
        // Locale is immutable, so the reference is shared rather than rebuilt.
        this.locale = languageModel.getLocale();
    }

    private LanguageModel (Parcel parcel){
        this.id = parcel.readInt();
        this.language_code = parcel.readString();
        this.country_code = parcel.readString();
        this.flag = parcel.readString();
        this.language = parcel.readString();
        // The Locale was written with writeSerializable, so it must be read back the same way and
        // cast.
        this.locale = (Locale) parcel.readSerializable();
    }

    public void copy(LanguageModel languageModel,boolean isRecent){
        this.id = languageModel.getId();
        this.language_code = languageModel.getLanguageCode();
        this.country_code = languageModel.getCountryCode();
        this.flag = languageModel.getFlag();
        this.language = languageModel.getLanguage();
        this.locale = languageModel.getLocale();
        this.isRecent = isRecent;
    }

    public void initializeLocale(){
        // With language_code "en" and country_code "US" this yields the en_US locale. A null code
        // makes the Locale constructor throw NullPointerException.
        this.locale = new Locale(this.language_code,this.country_code);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLanguageCode() {
        return language_code;
    }

    public void setLanguageCode(String languageCode) {
        this.language_code = languageCode;
    }
    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.language_code);
        parcel.writeString(this.country_code);
        parcel.writeString(this.flag);
        parcel.writeString(this.language);
        parcel.writeSerializable(this.locale);
    }
}
