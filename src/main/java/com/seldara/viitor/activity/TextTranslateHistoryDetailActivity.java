/*
 * Shows one saved text-translation record, looked up by the markId intent extra. inflateBinding
 * checks every required child view and names the first missing one. initViews sets the header
 * title and colour and attaches its click handler. onReady loads the row from the database and
 * fills the language pair, time, labels, both texts and the two copy buttons. The screen closes
 * itself when the id is absent, the database is null, or no row matches.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.TextTranslateHistoryDetailBinding;
import app.ui.binding.ConstraintTextBinding;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.ViitorDBMangager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextTranslateHistoryDetailActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_text_translate_history_detail, null, false);
        // missingId tracks the view currently being looked up, so the error thrown after the
        // nested checks names the first one that was absent.
        int missingId = R.id.header_include;
        // Only the header is bound through ConstraintTextBinding. All the other children are plain
        // TextViews.
        View headerView = ViewBindings.findChildViewById(view, R.id.header_include);
        if (headerView != null) {
            ConstraintTextBinding header = ConstraintTextBinding.bind(headerView);
            missingId = R.id.src_copy_button;
            TextView srcCopyButton = (TextView) ViewBindings.findChildViewById(view, R.id.src_copy_button);
            if (srcCopyButton != null) {
                missingId = R.id.dst_copy_button;
                TextView dstCopyButton = (TextView) ViewBindings.findChildViewById(view, R.id.dst_copy_button);
                if (dstCopyButton != null) {
                    missingId = R.id.language_button;
                    // The view with id language_button is bound as titleText, and onReady later
                    // fills it with the language pair.
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.language_button);
                    if (titleText != null) {
                        missingId = R.id.src_label;
                        TextView srcLabel = (TextView) ViewBindings.findChildViewById(view, R.id.src_label);
                        if (srcLabel != null) {
                            missingId = R.id.src_text;
                            TextView srcText = (TextView) ViewBindings.findChildViewById(view, R.id.src_text);
                            if (srcText != null) {
                                missingId = R.id.dst_label;
                                TextView dstLabel = (TextView) ViewBindings.findChildViewById(view, R.id.dst_label);
                                if (dstLabel != null) {
                                    missingId = R.id.dst_text;
                                    TextView dstText = (TextView) ViewBindings.findChildViewById(view, R.id.dst_text);
                                    if (dstText != null) {
                                        missingId = R.id.date_view;
                                        // The view with id date_view becomes timeText, which
                                        // receives the formatted time.
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.date_view);
                                        if (timeText != null) {
                                            return new TextTranslateHistoryDetailBinding((ConstraintLayout) view, header,
                                                    srcCopyButton, dstCopyButton, titleText, srcLabel, srcText, dstLabel,
                                                    dstText, timeText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with missingId holding the id last assigned.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ConstraintTextBinding header = ((TextTranslateHistoryDetailBinding) binding).header;
        // Taps on the header's content box go to ButtonClickListener, created with code 9 and this
        // activity.
        header.contentBox.setOnClickListener(new ButtonClickListener(9, this));
        header.textTitle.setText(R.string.text_translation_history_title);
        // The colour is resolved against the current theme, so theme-specific values of the
        // resource take effect.
        header.textTitle.setTextColor(getResources().getColor(R.color.history_detail_title_text, getTheme()));
    }

    @Override
    public final void onReady() {
        // 0 is both the default for a missing extra and the value treated as "no record", so a
        // record whose markId is 0 cannot be opened here.
        long markId = getIntent().getLongExtra("markId", 0L);
        if (markId == 0L) {
            finish();
            return;
        }

        // A null database closes the screen before the DAO call could fail.
        ViitorDBMangager.MessageDataBase db = rtvtUtils.database;
        if (db == null) {
            finish();
            return;
        }

        // No matching row also finishes the activity, so no field is filled from a missing record.
        ViitorDBMangager.TextTranslateRow row = db.getTextTranslateDao().getByMarkId(markId);
        if (row == null) {
            finish();
            return;
        }

        ((TextTranslateHistoryDetailBinding) binding).titleText.setText(row.srcLangName + " -> " + row.dstLangName);

        // Fall back to the record id when no creation time is stored
        long createTime = row.createTime;
        // A zero or negative createTime counts as unset, and markId is read as a millisecond
        // timestamp instead. For example, createTime 0 with markId 5000 formats the instant 5
        // seconds after the epoch.
        if (createTime <= 0L) {
            createTime = row.markId;
        }

        // The format is year/month/day with 24-hour time, in the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String formattedTime = sdf.format(new Date(createTime));
        ((TextTranslateHistoryDetailBinding) binding).timeText.setText(formattedTime);

        ((TextTranslateHistoryDetailBinding) binding).srcLabel.setText(getString(R.string.source_language_label, row.srcLangName));
        ((TextTranslateHistoryDetailBinding) binding).dstLabel.setText(getString(R.string.target_language_label, row.dstLangName));
        ((TextTranslateHistoryDetailBinding) binding).srcText.setText(row.sourceText);
        ((TextTranslateHistoryDetailBinding) binding).dstText.setText(row.translateText);

        ((TextTranslateHistoryDetailBinding) binding).srcCopyButton.setOnClickListener(new ClickActionListener(this, row, 3));
        ((TextTranslateHistoryDetailBinding) binding).dstCopyButton.setOnClickListener(new ActionClickListener3(this, 3, row));
    }
}
