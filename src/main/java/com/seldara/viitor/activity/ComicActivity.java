/*
 * Runs the comic translation screen. It inflates the layout and fails fast if any required view is
 * missing. It wires click listeners onto the bound views and observes the shared comic state. It
 * registers a picker that returns several content items at once. Once ready, it fills the language
 * lists, shows auto-detect as the source and a stored or English target, and saves the target
 * again when the activity is destroyed.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch3.ActionClickListener3;
import app.dispatch3.ClickDispatcher2;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener2;
import app.ui.binding.InfoPanelBinding;
import app.ui.screens.ClickActionListener;


import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;


import java.util.ArrayList;

public class ComicActivity extends BaseActivity<InfoPanelBinding> {
    public static final int DEFAULT_MODE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int status = 0;

    /**
     * Rebuilt on every onReady call, so any source choice made earlier in a session is not kept
     * across recreations.
     */
    public BaseStruct.LanguageNameShow sourceLanguage;
    public BaseStruct.LanguageNameShow targetLanguage;
    public final ArrayList<String> languageNames = new ArrayList<>();
    public final ArrayList<BaseStruct.LanguageNameShow> sourceLanguages = new ArrayList<>();
    public final ArrayList<BaseStruct.LanguageNameShow> targetLanguages = new ArrayList<>();

    /**
     * Registered in onCreate; GetMultipleContents takes a MIME type string at launch and delivers
     * the chosen Uri list to AccountResultCallback.
     */
    public ActivityResultLauncher<String> filePicker;

    @Override
    public final InfoPanelBinding inflateBinding() {
        // Inflated with no parent and without attaching; the binding wraps this detached tree as
        // its root.
        View view = getLayoutInflater().inflate(R.layout.activity_comic, null, false);
        // id always holds the view being checked, so when a lookup fails the error names that
        // view; e.g. text_one_2 found but back_button null leaves id at back_button.
        int id = R.id.text_one_2;
        TextView textOne = (TextView) ViewBindings.findChildViewById(view, R.id.text_one_2);
        if (textOne != null) {
            id = R.id.back_button;
            // Some views here are only checked for presence and are not handed to the binding;
            // removing them from the layout still makes inflation throw.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.back_button) != null) {
                id = R.id.text_translate_image_view;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.text_translate_image_view) != null) {
                    id = R.id.comic_image_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.comic_image_view);
                    if (imageView != null) {
                        id = R.id.comic_image_view_2;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.comic_image_view_2) != null) {
                            id = R.id.back_layout;
                            LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                            if (layoutOne != null) {
                                id = R.id.layout_two;
                                LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_two);
                                if (layoutTwo != null) {
                                    id = R.id.comic_linear_layout;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.comic_linear_layout) != null) {
                                        id = R.id.frame_container;
                                        LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(view, R.id.frame_container);
                                        if (layoutThree != null) {
                                            id = R.id.comic_linear_layout_2;
                                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.comic_linear_layout_2) != null) {
                                                id = R.id.text_two;
                                                TextView textTwo = (TextView) ViewBindings.findChildViewById(view, R.id.text_two);
                                                if (textTwo != null) {
                                                    id = R.id.source_lang_label;
                                                    TextView textThree = (TextView) ViewBindings.findChildViewById(view, R.id.source_lang_label);
                                                    if (textThree != null) {
                                                        id = R.id.target_lang_label;
                                                        TextView textFour = (TextView) ViewBindings.findChildViewById(view, R.id.target_lang_label);
                                                        if (textFour != null) {
                                                            id = R.id.toolbar_title;
                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                                                id = R.id.comic_text_view;
                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.comic_text_view) != null) {
                                                                    id = R.id.comic_text_view_2;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.comic_text_view_2) != null) {
                                                                        // The root must be a ConstraintLayout or this cast
                                                                        // throws. The nine arguments must stay in the
                                                                        // binding constructor's order.
                                                                        return new InfoPanelBinding((ConstraintLayout) view,
                                                                                textOne, imageView, layoutOne, layoutTwo, layoutThree,
                                                                                textTwo, textThree, textFour);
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
        // Reached only when one lookup returned null; getResourceName gives the full
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Observing with this activity as lifecycle owner ties the observer's updates to the
        // activity's lifecycle.
        rtvtUtils.comicState.observe(this, new ComicPageCountObserver(this));

        // The integer given to each shared listener picks which branch it runs;
        // ComicLanguageClickListener gets 2 for the target label and 1 for rowSecond.
        binding.rowFirst.setOnClickListener(new ClickActionListener(5, this));
        binding.imagePreview.setOnClickListener(new MultiClickListener(2, this));
        binding.captionText.setOnClickListener(new SwitchClickListener2(2, this));
        binding.panel.setOnClickListener(new ActionClickListener3(1, this));
        binding.textView4.setOnClickListener(new ClickDispatcher2(1, this));
        binding.textView5.setOnClickListener(new ComicLanguageClickListener(2, this));
        binding.rowSecond.setOnClickListener(new ComicLanguageClickListener(1, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logWithTag("comic_page_view", ApiConfig.COMIC_TRANSLATE);

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it sits in onCreate rather than in a click handler.
        filePicker = registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                new AccountResultCallback(this, 1)
        );
    }

    @Override
    public final void onReady() {
        // The lists are filled first so the later lookups and the language pickers work from
        // current data.
        LanguageUtils.fillLanguageLists(this, rtvtUtils, sourceLanguages, targetLanguages);

        String autoName = getString(R.string.auto_detect);
        // The source always resets to auto-detect with code "auto"; onDestroy saves an empty
        // source, so no source choice is persisted.
        sourceLanguage = new BaseStruct.LanguageNameShow(autoName, "auto");

        // Uses the saved comic target language, falling back to "en" when none can be resolved.
        targetLanguage = LanguageUtils.resolveLanguageDisplay(this, rtvtUtils, rtvtUtils.comicTargetLanguage, "en");

        binding.textView4.setText(sourceLanguage.showName);
        binding.textView5.setText(targetLanguage.showName);
        // Whether rowSecond can be used is derived from the current source, so this must follow
        // the source assignment.
        LanguageUtils.applyEnabledState(binding.rowSecond, sourceLanguage);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // targetLanguage stays null if onReady never ran, and then nothing is saved.
        if (targetLanguage != null) {
            rtvtUtils.saveLanguages(BaseStruct.AudioFrom.ComicTranslate, "", targetLanguage.codeValue);
        }

        logWithTag("comic_page_exit", ApiConfig.COMIC_TRANSLATE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on each resume lets the observer from initViews receive fresh state after
        // returning from other screens.
        rtvtUtils.refreshComicState();
    }
}
