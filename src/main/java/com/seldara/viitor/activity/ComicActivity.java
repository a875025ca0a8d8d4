package com.seldara.viitor.activity;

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

/**
 * Comic translation screen. It holds the chosen source and target languages and the language lists
 * that back them.
 */
public class ComicActivity extends BaseActivity<InfoPanelBinding> {
    public static final int DEFAULT_MODE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int status = 0;

    public BaseStruct.LanguageNameShow sourceLanguage;
    public BaseStruct.LanguageNameShow targetLanguage;
    public final ArrayList<String> languageNames = new ArrayList<>();
    public final ArrayList<BaseStruct.LanguageNameShow> sourceLanguages = new ArrayList<>();
    public final ArrayList<BaseStruct.LanguageNameShow> targetLanguages = new ArrayList<>();

    public ActivityResultLauncher<String> filePicker;

    @Override
    public final InfoPanelBinding inflateBinding() {
        // The view is inflated with no parent and not attached, because the binding takes it as
        // its own root. The layout root must be a ConstraintLayout or the cast at the return
        // throws.
        View view = getLayoutInflater().inflate(2131558437, null, false);
        // id always holds the view about to be looked up, so a failed lookup leaves the exception
        // naming that exact resource. Set it before each lookup.
        int id = 2131362003;
        TextView textOne = (TextView) ViewBindings.findChildViewById(view, 2131362003);
        if (textOne != null) {
            id = 2131362433;
            // Some views are only checked for presence and are not passed to the binding. The
            // layout must still contain them, or inflation fails here.
            if ((ImageView) ViewBindings.findChildViewById(view, 2131362433) != null) {
                id = 2131362476;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362476) != null) {
                    id = 2131362626;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362626);
                    if (imageView != null) {
                        id = 2131362638;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362638) != null) {
                            id = 2131362670;
                            LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(view, 2131362670);
                            if (layoutOne != null) {
                                id = 2131362705;
                                LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(view, 2131362705);
                                if (layoutTwo != null) {
                                    id = 2131362738;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362738) != null) {
                                        id = 2131362814;
                                        LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(view, 2131362814);
                                        if (layoutThree != null) {
                                            id = 2131362815;
                                            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362815) != null) {
                                                id = 2131363617;
                                                TextView textTwo = (TextView) ViewBindings.findChildViewById(view, 2131363617);
                                                if (textTwo != null) {
                                                    id = 2131363716;
                                                    TextView textThree = (TextView) ViewBindings.findChildViewById(view, 2131363716);
                                                    if (textThree != null) {
                                                        id = 2131363745;
                                                        TextView textFour = (TextView) ViewBindings.findChildViewById(view, 2131363745);
                                                        if (textFour != null) {
                                                            id = 2131363758;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363758) != null) {
                                                                id = 2131363782;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363782) != null) {
                                                                    id = 2131363784;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363784) != null) {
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
        // This is reached only when a lookup returned null, and id then names the first view that
        // was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        rtvtUtils.comicState.observe(this, new ComicPageCountObserver(this));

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

        // Launchers must be registered before the activity is started, which is why this happens
        // in onCreate and not in a click handler. GetMultipleContents takes a MIME type and
        // returns a list of content URIs.
        filePicker = registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                new AccountResultCallback(this, 1)
        );
    }

    @Override
    public final void onReady() {
        LanguageUtils.fillLanguageLists(this, rtvtUtils, sourceLanguages, targetLanguages);

        // The source always starts as automatic detection with code "auto". Its label comes from a
        // string resource.
        String autoName = getString(2131951714);
        sourceLanguage = new BaseStruct.LanguageNameShow(autoName, "auto");

        // The target is restored from the saved comic target language, with "en" passed as the
        // default code.
        targetLanguage = LanguageUtils.resolveLanguageDisplay(this, rtvtUtils, rtvtUtils.comicTargetLanguage, "en");

        binding.textView4.setText(sourceLanguage.showName);
        binding.textView5.setText(targetLanguage.showName);
        // Runs after both languages are set, since layoutThree's enabled state depends on the
        // source language.
        LanguageUtils.applyEnabledState(binding.rowSecond, sourceLanguage);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // targetLanguage is still null if the activity is destroyed before onReady ran. The saved
        // code is what onReady restores on the next visit.
        if (targetLanguage != null) {
            rtvtUtils.saveLanguages(BaseStruct.AudioFrom.ComicTranslate, "", targetLanguage.codeValue);
        }

        logWithTag("comic_page_exit", ApiConfig.COMIC_TRANSLATE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the comic state is refreshed after returning from the file
        // picker or another screen.
        rtvtUtils.refreshComicState();
    }
}
