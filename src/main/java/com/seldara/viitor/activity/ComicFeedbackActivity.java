/*
 * Collects user feedback about comic translation. It inflates a form with many radio options, a
 * toggle row and a submit button, and fails fast if any required view is missing. Listeners on the
 * back row, the option row, three radio groups and the submit button read and write the public
 * flags and strings declared here. updateViews redraws the option row from those flags. The
 * constructor builds a fixed map from option ids to reason keys that the listeners can use.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch3.DispatchClickListener;
import app.ui.binding.ComicFeedbackBinding;


import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;



import java.util.ArrayList;

public class ComicFeedbackActivity extends BaseActivity<ComicFeedbackBinding> {
    public static final int DEFAULT_MODE = 0;

    public final ArrayList<String> selectedReasons = new ArrayList<>();
    public final ArrayList reasonItems = new ArrayList<>();

    @Override
    public final ComicFeedbackBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_comic_feedback, null, false);
        // id tracks the view being checked, so a failed lookup leaves it naming that view for the
        // error message; e.g. if only radio button 3 is missing, id is
        // comic_feedback_radio_button_3.
        int id = R.id.toggle_text;
        TextView toggleText = (TextView) ViewBindings.findChildViewById(view, R.id.toggle_text);
        if (toggleText != null) {
            id = R.id.comic_feedback_radio_button;
            // The numbered radio buttons are only checked for presence and are not handed to the
            // binding, but the layout must still contain each of them.
            if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button) != null) {
                id = R.id.comic_feedback_radio_button_2;
                if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_2) != null) {
                    id = R.id.comic_feedback_radio_button_3;
                    if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_3) != null) {
                        id = R.id.comic_feedback_radio_button_4;
                        if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_4) != null) {
                            id = R.id.comic_feedback_radio_button_5;
                            if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_5) != null) {
                                id = R.id.back_layout;
                                LinearLayout actionButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                                if (actionButton != null) {
                                    id = R.id.extra_panel;
                                    LinearLayout extraPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.extra_panel);
                                    if (extraPanel != null) {
                                        id = R.id.selection_view;
                                        ConstraintLayout selectionView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.selection_view);
                                        if (selectionView != null) {
                                            // The layout root must be a LinearLayout or this cast
                                            // throws.
                                            LinearLayout root = (LinearLayout) view;
                                            id = R.id.group_one;
                                            RadioGroup groupOne = (RadioGroup) ViewBindings.findChildViewById(view, R.id.group_one);
                                            if (groupOne != null) {
                                                id = R.id.group_two;
                                                RadioGroup groupTwo = (RadioGroup) ViewBindings.findChildViewById(view, R.id.group_two);
                                                if (groupTwo != null) {
                                                    id = R.id.group_three;
                                                    RadioGroup groupThree = (RadioGroup) ViewBindings.findChildViewById(view, R.id.group_three);
                                                    if (groupThree != null) {
                                                        id = R.id.comic_feedback_radio_button_6;
                                                        if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_6) != null) {
                                                            id = R.id.comic_feedback_radio_button_7;
                                                            if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_7) != null) {
                                                                id = R.id.comic_feedback_radio_button_8;
                                                                if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_8) != null) {
                                                                    id = R.id.comic_feedback_radio_button_9;
                                                                    if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_9) != null) {
                                                                        id = R.id.comic_feedback_radio_button_10;
                                                                        if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_10)
                                                                                != null) {
                                                                            id = R.id.comic_feedback_radio_button_11;
                                                                            if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_11)
                                                                                    != null) {
                                                                                id = R.id.comic_feedback_radio_button_12;
                                                                                if ((RadioButton) ViewBindings.findChildViewById(view, R.id.comic_feedback_radio_button_12)
                                                                                        != null) {
                                                                                    id = R.id.tip_text;
                                                                                    TextView question1 = (TextView) ViewBindings.findChildViewById(view, R.id.tip_text);
                                                                                    if (question1 != null) {
                                                                                        id = R.id.question2;
                                                                                        TextView question2 = (TextView) ViewBindings.findChildViewById(view, R.id.question2);
                                                                                        if (question2 != null) {
                                                                                            id = R.id.submit_text;
                                                                                            TextView submitArea = (TextView) ViewBindings.findChildViewById(view, R.id.submit_text);
                                                                                            if (submitArea != null) {
                                                                                                id = R.id.toolbar_title;
                                                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                                                                                    // The eleven arguments must stay in the order the
                                                                                                    // binding constructor expects.
                                                                                                    return new ComicFeedbackBinding(root, toggleText, actionButton,
                                                                                                            extraPanel, selectionView, groupOne, groupTwo, groupThree,
                                                                                                            question1, question2, submitArea);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName yields the full
        // package:type/entry name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        binding.actionButton.setOnClickListener(new ComicBackClickListener(this));
        // The integer given to the shared handler picks which action it runs for the option row.
        binding.selectionView.setOnClickListener(new com.seldara.viitor.activity.ClickHandler(2, this));
        binding.groupOne.setOnCheckedChangeListener(new FeedbackRadioListener(this));

        // The submit background is built in code from the comic_feedback_fill colour rather than
        // from a drawable, with the same colour passed in both colour slots.
        View submitArea = binding.submitArea;
        int fillColor = getColor(R.color.comic_feedback_fill);
        submitArea.setBackground(RTVTUtils.createRoundedBackground(fillColor, 15, fillColor, 0));

        // The "Q1 " and "Q2 " numbering is added here, so the string resources hold only the
        // question text.
        binding.question1.setText("Q1 " + getString(R.string.comic_feedback_question_1));
        binding.question2.setText("Q2 " + getString(R.string.comic_feedback_question_2));

        // Each of the three groups has its own listener, so a choice in one group does not pass
        // through another group's handler.
        binding.groupTwo.setOnCheckedChangeListener(new ComicFeedbackRadioListener(this));
        binding.groupThree.setOnCheckedChangeListener(new ComicFeedbackOptionListener(this));
        binding.submitArea.setOnClickListener(new DispatchClickListener(2, this));
    }

    /**
     * isChecked controls the toggle icon and whether extraPanel is shown. isSelected controls the
     * option row background. Neither takes effect on screen until updateViews runs.
     */
    public boolean isChecked = false;
    public boolean isSelected = false;
    public boolean hasAttachment = false;

    /**
     * Starts as "upload_failed", the key mapped to rb_upload_failed, so a reason is set before the
     * user picks any option.
     */
    public String selectedReason = "upload_failed";
    public String feedbackText = "";
    public String contactInfo = "";

    /**
     * Looked up by radio button id to get the reason key string.
     */
    public final ReasonLabelMap reasonLabels;

    /**
     * Field initialisers run before this body, so the flags and default strings are already set
     * when the map is built; the map holds six fixed entries.
     */
    public ComicFeedbackActivity() {
        // Reason key for each option id
        ReasonLabelMap labels = new ReasonLabelMap();
        labels.put(R.id.rb_upload_failed, "upload_failed");
        labels.put(R.id.rb_translate_failed, "translate_failed");
        labels.put(R.id.rb_translation_inaccuracy, "translation_inaccuracy");
        labels.put(R.id.rb_translate_point_not_correct, "translate_point_not_correct");
        labels.put(R.id.rb_translate_too_slow, "translate_too_slow");
        labels.put(R.id.rb_need_more_usage, "need_more_usage");
        reasonLabels = labels;
    }

    /**
     * Call after changing isChecked or isSelected. E.g. isChecked true shows the checked icon and
     * makes extraPanel VISIBLE; false shows the unchecked icon and sets GONE, so the panel takes
     * no space.
     */
    public final void updateViews() {
        binding.selectionView.setBackgroundResource(isSelected ? R.drawable.bg_feedback_option_selected : R.drawable.bg_feedback_option);
        // The arguments are left, top, right and bottom; only the right slot gets an icon, and 0
        // clears the other three.
        binding.toggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isChecked ? R.mipmap.ic_feedback_checked : R.mipmap.ic_feedback_unchecked, 0);
        binding.extraPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
