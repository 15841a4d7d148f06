/*
 * Feeds a Spinner of languages. The closed spinner and its drop-down each inflate a fresh row
 * (spinner_item or spinner_item_white), read the LanguageModel at the position, load its flag
 * image from the app assets and show its language name. Both paths follow the same steps and share
 * the languageData field, which is overwritten on each call.
 */
package com.peldano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldano.model.LanguageModel;
import com.peldano.speechtotextstt.voicenotes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {
    private Activity activity;
    /**
     * Held untyped; every element must be a LanguageModel, or the casts in the row builders throw
     * ClassCastException.
     */
    private ArrayList data;
    LanguageModel languageData = null;
    LayoutInflater inflater;

    public CustomAdapter(Activity activity, int textViewResourceId, ArrayList objects) {
        super(activity, textViewResourceId, objects);
        // Assign the data to the variable
        this.activity = activity;
        this.data = objects;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated for every call instead of being
        // recycled.
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        languageData = (LanguageModel) data.get(position);

        // The flag name maps to an asset path; for example flag "en" gives flags/en.png.
        String strFile = languageData.getFlag() + ".png";
        TextView tvLang = row.findViewById(R.id.tv_lang);
        ImageView ivFlag = row.findViewById(R.id.iv_flag);
        try {
            InputStream ims = getContext().getAssets().open("flags/" + strFile);
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            ivFlag.setImageDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        tvLang.setText(languageData.getLanguage());

        return row;

    }

    public View getCustomDropDownView(int position, View convertView, ViewGroup parent) {
        // Same steps as getCustomView, differing only in the white drop-down layout.
        View row = inflater.inflate(R.layout.spinner_item_white, parent, false);
        languageData = (LanguageModel) data.get(position);

        String strFile = languageData.getFlag() + ".png";
        TextView tvLang = row.findViewById(R.id.tv_lang);
        ImageView ivFlag = row.findViewById(R.id.iv_flag);
        try {
            InputStream ims = getContext().getAssets().open("flags/" + strFile);
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            ivFlag.setImageDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        tvLang.setText(languageData.getLanguage());

        return row;
    }

}
