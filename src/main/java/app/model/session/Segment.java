/*
 * Holds one spoken segment: its full sentence text and its per-word entries.
 */
package app.model.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单独的语音片段，包含文本与逐词结构。
 */
public final class Segment {
    public static final int NONE;
    public final String text;            // 完整句子内容
    public final List<Word> words;       // 分词结构

    static {
        NONE = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public Segment(String text, List<Word> words) {
        this.text = text;
        // The word list is kept as the same reference the caller passed.
        this.words = words;
    }
}
