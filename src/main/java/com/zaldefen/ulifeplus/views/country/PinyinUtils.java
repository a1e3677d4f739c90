package com.zaldefen.ulifeplus.views.country;

import java.text.Normalizer;

/**
 * The Latin spelling a country name is sorted by: accents dropped; other scripts kept as they are
 * (they sort under "#").
 */
public class PinyinUtils {

    public static String getPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
