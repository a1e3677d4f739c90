package com.zaldefen.ulifeplus.views.country;

/**
 * A country of the sign-up list: its name, dialling code and index letter.
 */
public class SortModel {
    public String name;
    public String code;
    public String sortLetters;
}
