/*
 * Holds a list of LanguageModel in the field data, which stays null until setData is called.
 */
package com.peldano.model;

import java.util.ArrayList;

public class LanguageParseModel {
    ArrayList<LanguageModel> data;

    public ArrayList<LanguageModel> getData() {
        return data;
    }

    public void setData(ArrayList<LanguageModel> data) {
        this.data = data;
    }
}
