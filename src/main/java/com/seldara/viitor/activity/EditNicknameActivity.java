/*
 * Screen for editing a nickname passed in through the "extra_nickname" intent extra.
 * inflateBinding builds the view binding. initViews then fills the input, caps it at MAX_LENGTH
 * characters and attaches a watcher so that every edit goes through updateCount. updateCount shows
 * the trimmed length as "n/15" and enables the save button only for non-blank text, dimming it
 * otherwise.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActivityNicknameBinding;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener2;

public class EditNicknameActivity extends BaseActivity {

    /**
     * 最大昵称长度（字符数）
     */
    private static final int MAX_LENGTH = 15;

    /**
     * 从上一个页面传过来的当前昵称
     */
    public String nickname = "";

    @Override
    public final void onReady() {

    }

    @Override
    public final ViewBinding inflateBinding() {
        // Each lookup records its id first, so if a required view is absent the exception names
        // the first missing one. The layout, toolbar and title views are only checked and are not
        // kept in the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_nickname, null, false);
        int id = R.id.nickname_input;
        EditText nicknameInput = (EditText) ViewBindings.findChildViewById(view, R.id.nickname_input);
        if (nicknameInput != null) {
            id = R.id.back_button;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back_button);
            if (backButton != null) {
                id = R.id.edit_nickname_linear_layout;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.edit_nickname_linear_layout) != null) {
                    id = R.id.toolbar;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = R.id.count_text_2;
                        TextView countText = (TextView) ViewBindings.findChildViewById(view, R.id.count_text_2);
                        if (countText != null) {
                            id = R.id.save_button_2;
                            TextView saveButton = (TextView) ViewBindings.findChildViewById(view, R.id.save_button_2);
                            if (saveButton != null) {
                                id = R.id.toolbar_title;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                    return new ActivityNicknameBinding(root, nicknameInput, backButton, countText, saveButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // A missing extra yields null, which is replaced with "" so the isEmpty and length calls
        // below never see null.
        nickname = getIntent().getStringExtra("extra_nickname");
        if (nickname == null) nickname = "";

        ((ActivityNicknameBinding) binding).backButton.setOnClickListener(new MultiClickListener(3, this));
        ((ActivityNicknameBinding) binding).nicknameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_LENGTH)
        });
        // The length filter is set before setText, so it also cuts a longer nickname to 15
        // characters. Math.min keeps the cursor index at the end of that shortened text, so a
        // 20-character nickname puts the cursor at 15.
        if (!nickname.isEmpty()) {
            ((ActivityNicknameBinding) binding).nicknameInput.setText(nickname);
            ((ActivityNicknameBinding) binding).nicknameInput.setSelection(Math.min(nickname.length(), MAX_LENGTH));
        }
        // Runs once before the watcher is attached, so the counter and the save button match the
        // prefilled text from the start.
        updateCount(((ActivityNicknameBinding) binding).nicknameInput.getText() != null
                ? ((ActivityNicknameBinding) binding).nicknameInput.getText().toString() : "");
        ((ActivityNicknameBinding) binding).nicknameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after each edit, including pastes and deletions.
                updateCount(s == null ? "" : s.toString());
            }
        });
        ((ActivityNicknameBinding) binding).saveButton.setOnClickListener(new SwitchClickListener2(3, this));
    }

    /**
     * Counts the trimmed text, so surrounding spaces don't count. "  Ann  " shows 3/15 and enables
     * saving, while "   " shows 0/15 and leaves the button disabled at 45% opacity.
     */
    public final void updateCount(String text) {
        String trimmed = text == null ? "" : text.trim();
        int length = trimmed.length();
        ((ActivityNicknameBinding) binding).countText.setText(length + "/" + MAX_LENGTH);

        // Saving needs at least one non-space character.
        boolean canSave = !trimmed.isEmpty() && length <= MAX_LENGTH;

        ((ActivityNicknameBinding) binding).saveButton.setEnabled(canSave);
        ((ActivityNicknameBinding) binding).saveButton.setAlpha(canSave ? 1.0f : 0.45f);
    }
}
