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

/**
 * Feedback form for comic translation. It keeps the chosen reason, free text, contact info and the
 * toggle flags that drive the layout.
 */
public class ComicFeedbackActivity extends BaseActivity<ComicFeedbackBinding> {
    public static final int DEFAULT_MODE = 0;

    public final ArrayList<String> selectedReasons = new ArrayList<>();
    public final ArrayList reasonItems = new ArrayList<>();

    @Override
    public final ComicFeedbackBinding inflateBinding() {
        // The view is inflated without a parent. The root is later cast to LinearLayout, so the
        // layout root must be one.
        View view = getLayoutInflater().inflate(2131558435, null, false);
        // The same pattern as the other screens applies: id is set before each lookup, so the
        // exception names the missing view.
        int id = 2131361981;
        TextView toggleText = (TextView) ViewBindings.findChildViewById(view, 2131361981);
        if (toggleText != null) {
            id = 2131361984;
            // These radio buttons are only checked for presence and are not part of the binding,
            // but a missing one still aborts inflation.
            if ((RadioButton) ViewBindings.findChildViewById(view, 2131361984) != null) {
                id = 2131361985;
                if ((RadioButton) ViewBindings.findChildViewById(view, 2131361985) != null) {
                    id = 2131361986;
                    if ((RadioButton) ViewBindings.findChildViewById(view, 2131361986) != null) {
                        id = 2131361987;
                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131361987) != null) {
                            id = 2131361989;
                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131361989) != null) {
                                id = 2131362670;
                                LinearLayout actionButton = (LinearLayout) ViewBindings.findChildViewById(view, 2131362670);
                                if (actionButton != null) {
                                    id = 2131362741;
                                    LinearLayout extraPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362741);
                                    if (extraPanel != null) {
                                        id = 2131362848;
                                        ConstraintLayout selectionView = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362848);
                                        if (selectionView != null) {
                                            // This cast sits inside the lookup chain. A root of
                                            // another type throws ClassCastException instead of
                                            // the missing-view exception.
                                            LinearLayout root = (LinearLayout) view;
                                            id = 2131363175;
                                            RadioGroup groupOne = (RadioGroup) ViewBindings.findChildViewById(view, 2131363175);
                                            if (groupOne != null) {
                                                id = 2131363177;
                                                RadioGroup groupTwo = (RadioGroup) ViewBindings.findChildViewById(view, 2131363177);
                                                if (groupTwo != null) {
                                                    id = 2131363178;
                                                    RadioGroup groupThree = (RadioGroup) ViewBindings.findChildViewById(view, 2131363178);
                                                    if (groupThree != null) {
                                                        id = 2131363181;
                                                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131363181) != null) {
                                                            id = 2131363182;
                                                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131363182) != null) {
                                                                id = 2131363183;
                                                                if ((RadioButton) ViewBindings.findChildViewById(view, 2131363183) != null) {
                                                                    id = 2131363184;
                                                                    if ((RadioButton) ViewBindings.findChildViewById(view, 2131363184) != null) {
                                                                        id = 2131363185;
                                                                        if ((RadioButton) ViewBindings.findChildViewById(view, 2131363185)
                                                                                != null) {
                                                                            id = 2131363186;
                                                                            if ((RadioButton) ViewBindings.findChildViewById(view, 2131363186)
                                                                                    != null) {
                                                                                id = 2131363187;
                                                                                if ((RadioButton) ViewBindings.findChildViewById(view, 2131363187)
                                                                                        != null) {
                                                                                    id = 2131363670;
                                                                                    TextView question1 = (TextView) ViewBindings.findChildViewById(view, 2131363670);
                                                                                    if (question1 != null) {
                                                                                        id = 2131363671;
                                                                                        TextView question2 = (TextView) ViewBindings.findChildViewById(view, 2131363671);
                                                                                        if (question2 != null) {
                                                                                            id = 2131363735;
                                                                                            TextView submitArea = (TextView) ViewBindings.findChildViewById(view, 2131363735);
                                                                                            if (submitArea != null) {
                                                                                                id = 2131363758;
                                                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363758) != null) {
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
        // This is reached only when a lookup returned null, and id then names the first view that
        // was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        binding.actionButton.setOnClickListener(new ComicBackClickListener(this));
        binding.selectionView.setOnClickListener(new com.seldara.viitor.activity.ClickHandler(2, this));
        binding.groupOne.setOnCheckedChangeListener(new FeedbackRadioListener(this));

        View submitArea = binding.submitArea;
        int fillColor = getColor(2131099741);
        // The rounded background uses the resource color, with 15 passed as the rounding value to
        // createRoundedDrawable.
        submitArea.setBackground(RTVTUtils.createRoundedBackground(fillColor, 15, fillColor, 0));

        // The "Q1 "/"Q2 " prefixes are fixed text. Only the question text after them comes from
        // resources.
        binding.question1.setText("Q1 " + getString(2131952250));
        binding.question2.setText("Q2 " + getString(2131952251));

        binding.groupTwo.setOnCheckedChangeListener(new ComicFeedbackRadioListener(this));
        binding.groupThree.setOnCheckedChangeListener(new ComicFeedbackOptionListener(this));
        binding.submitArea.setOnClickListener(new DispatchClickListener(2, this));
    }

    /**
     * isChecked drives extraPanel visibility and the toggle icon, and isSelected drives the
     * selectionView background. All start false, so the panel starts collapsed.
     */
    public boolean isChecked = false;
    public boolean isSelected = false;
    public boolean hasAttachment = false;

    /**
     * The default equals the key mapped to rb_upload_failed, so a reason is present even before
     * the user picks an option.
     */
    public String selectedReason = "upload_failed";
    /**
     * These start as empty strings, not null, so they can be read or concatenated before the user
     * types anything.
     */
    public String feedbackText = "";
    public String contactInfo = "";

    public final ReasonLabelMap reasonLabels;

    /**
     * Each radio button id is mapped to the reason key stored for it. An option without an entry
     * here yields null from get().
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
     * Changing the flags alone does not update the screen. Call this after changing isSelected or
     * isChecked.
     */
    public final void updateViews() {
        binding.selectionView.setBackgroundResource(isSelected ? 2131231182 : 2131231184);
        // The icon goes in the right-hand slot, and 0 leaves the other slots empty.
        binding.toggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isChecked ? 2131755025 : 2131755026, 0);
        // GONE, not INVISIBLE, so the collapsed panel takes up no space in the layout.
        binding.extraPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
