/*
 * Holds a fixed, ordered list of 19 short language code strings, filled in the constructor, so
 * index 0 is "zh" and index 18 is "tl".
 */
package com.seldara.viitor.activity;

import java.util.ArrayList;

    public final class LanguageList extends ArrayList<String> {
        public LanguageList() {
            add("zh");
            add("en");
            add("vi");
            add("ja");
            add("ar");
            add("de");
            add("pt");
            add("ru");
            add("hi");
            add("ko");
            add("es");
            add("it");
            add("id");
            add("ms");
            add("tr");
            add("fr");
            add("th");
            add("zh-yue");
            add("tl");
        }
    }
