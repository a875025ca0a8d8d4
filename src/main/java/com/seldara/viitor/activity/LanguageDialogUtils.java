/*
 * Builds and shows a language picker dialog, pinned to the bottom and full-screen, for choosing a
 * source and a target language. showLanguageDialog inflates the layout and checks each required
 * view. It then wires the close, confirm, source, target and language-icon controls and the list
 * adapter to shared one-element boolean arrays. These record which side is active and what
 * changed. LanguageViewUpdater and TranslationListTask each run once before the dialog appears,
 * and NameValueDismissListener receives the codes captured at open time and the
 * SelectionDismissCallback. scrollToCheckedItem scrolls the list to its first selected entry.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.DialogHolder;
import app.guide.ActionClickListener;
import app.history.ScrollTask;
import app.runnables.ViewTask;

import com.seldara.viitor.adapter.LanguageListAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.SafeRecyclerView;
import com.seldara.viitor.utils.RTVTUtils;


import java.util.ArrayList;

public final class LanguageDialogUtils {
    public static final String[] languageCodes = new String[]{"auto", "zh", "zh-CN", "en", "ja", "ko", "zh-yue"};

    /**
     * Reports whether the source and the target selection changed; showLanguageDialog hands it to
     * the dismiss listener, the language-icon listener and the list listener.
     */
    public interface SelectionDismissCallback {
        void onDismissed(boolean sourceChanged, boolean targetChanged);
    }

    /**
     * Optional settings for showLanguageDialog; a null options object behaves as hasSource and
     * autoTranslate false with no defaultName.
     */
    public static final class LanguageDialogOptions {
        public ArrayList sourceList;
        public ArrayList targetList;
        /**
         * Passed to the list listener; null or empty falls back to the FloatSub name of
         * BaseStruct.AudioFrom.
         */
        public String defaultName;
        /**
         * When true, the source column and language icon are hidden, the target column takes the
         * full width and the target side starts selected.
         */
        public boolean hasSource;
        /**
         * When true, a target whose code is "auto" is overwritten with English ("en") before the
         * dialog opens.
         */
        public boolean autoTranslate;
    }

    /**
     * Applies the tint and turns the icon 180 degrees when rotated is true, back to 0 otherwise.
     */
    public static void tintAndRotate(ImageView imageView, int color, boolean rotated) {
        imageView.setColorFilter(color);
        imageView.setRotation(rotated ? 180.0f : 0.0f);
    }

    /**
     * Shows the picker only when activity, rtvtUtils and sourceValue are non-null and either
     * options.hasSource is set or targetValue is non-null; otherwise it returns without effect.
     * selectTarget decides the active side at open time when hasSource is false. Throws
     * NullPointerException naming the first missing view if the layout lacks a required child.
     */
    public static void showLanguageDialog(BaseActivity activity, RTVTUtils rtvtUtils, BaseStruct.NameValue sourceValue, BaseStruct.NameValue targetValue, boolean selectTarget, LanguageDialogOptions options, SelectionDismissCallback callback) {
        if (activity == null || rtvtUtils == null || sourceValue == null) {
            return;
        }
        boolean hasSource = options != null && options.hasSource;
        boolean autoTranslate = options != null && options.autoTranslate;
        // A null target is replaced by an empty placeholder for the labels and list, while
        // targetValue itself stays null and is still passed to the dismiss and icon listeners.
        BaseStruct.NameValue shownTarget = targetValue;
        if (targetValue == null) {
            shownTarget = new BaseStruct.LanguageNameShow("", "");
        }
        if (hasSource || targetValue != null) {
            // Changes the caller's target object in place through copy, before the dialog is
            // shown, so the change stays even if the user later closes without choosing.
            if (autoTranslate && targetValue != null && "auto".equals(targetValue.codeValue)) {
                BaseStruct.LanguageNameShow defaultTarget = new BaseStruct.LanguageNameShow("English", "en");
                targetValue.copy(defaultTarget);
            }
            // Codes captured before any user change, passed to the dismiss listener; a null target
            // counts as an empty code.
            String sourceCode = sourceValue.codeValue;
            String targetCode = targetValue != null ? targetValue.codeValue : "";
            // The dialog is attached to currentActivity when set, else to the passed activity;
            // inflation always uses the passed activity's inflater.
            BaseActivity activityForDialog = activity.currentActivity;
            if (activityForDialog == null) {
                activityForDialog = activity;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_language_select, null, false);
            // id always holds the view being looked up, so when a lookup fails the exception at
            // the end names exactly that view. The layout root must be a FrameLayout.
            int id = R.id.close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.close_icon);
            if (closeIcon != null) {
                id = R.id.exchange_icon;
                ImageView exchangeIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.exchange_icon);
                if (exchangeIcon != null) {
                    id = R.id.language_icon;
                    ImageView languageIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.language_icon);
                    if (languageIcon != null) {
                        id = R.id.source_selected_icon;
                        ImageView sourceSelectedIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.source_selected_icon);
                        if (sourceSelectedIcon != null) {
                            id = R.id.language_select_linear_layout;
                            // language_select_linear_layout and toolbar_title must exist but are
                            // not kept in the holder.
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.language_select_linear_layout)) != null) {
                                id = R.id.source_layout;
                                ConstraintLayout sourceLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.source_layout);
                                if (sourceLayout != null) {
                                    FrameLayout frameLayout = (FrameLayout) view;
                                    id = R.id.target_layout;
                                    ConstraintLayout targetLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.target_layout);
                                    if (targetLayout != null) {
                                        id = R.id.language_list;
                                        SafeRecyclerView languageList = (SafeRecyclerView) ViewBindings.findChildViewById(view, R.id.language_list);
                                        if (languageList != null) {
                                            id = R.id.source_text;
                                            TextView sourceText = (TextView) ViewBindings.findChildViewById(view, R.id.source_text);
                                            if (sourceText != null) {
                                                id = R.id.target_text;
                                                TextView targetText = (TextView) ViewBindings.findChildViewById(view, R.id.target_text);
                                                if (targetText != null) {
                                                    id = R.id.toolbar_title;
                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title)) != null) {
                                                        id = R.id.confirm_view;
                                                        View confirmView = ViewBindings.findChildViewById(view, R.id.confirm_view);
                                                        if (confirmView != null) {
                                                            DialogHolder dialogHolder = new DialogHolder(frameLayout, closeIcon, exchangeIcon, languageIcon, sourceSelectedIcon, sourceLayout, targetLayout, languageList, sourceText, targetText, confirmView);
                                                            Dialog dialog = new Dialog(activityForDialog, R.style.LanguageDialog);
                                                            dialog.setContentView(frameLayout);
                                                            // The back key cannot cancel this dialog.
                                                            dialog.setCancelable(false);
                                                            Window window = dialog.getWindow();
                                                            if (window != null) {
                                                                // Gravity 80 is Gravity.BOTTOM and -1 is
                                                                // MATCH_PARENT, so the window sits at the bottom and
                                                                // fills the screen in both directions.
                                                                WindowManager.LayoutParams bottomGravity = window.getAttributes();
                                                                bottomGravity.gravity = 80;
                                                                bottomGravity.width = -1;
                                                                bottomGravity.height = -1;
                                                                window.setAttributes(bottomGravity);
                                                            }
                                                            confirmView.setOnClickListener(new AccountCancelConfirmListener(1, dialog));
                                                            // One-element arrays serve as mutable flags shared
                                                            // by the listeners created below and the dismiss
                                                            // listener; they all hold the same arrays, so each
                                                            // sees the others' writes.
                                                            boolean[] sourceChanged = new boolean[]{false};
                                                            boolean[] targetChanged = new boolean[]{false};
                                                            boolean[] confirmed = new boolean[]{false};
                                                            dialog.setOnDismissListener(new NameValueDismissListener(false, sourceCode, sourceValue, hasSource, targetCode, shownTarget, sourceValue, targetValue, callback, confirmed, sourceChanged, targetChanged));
                                                            // True when the target side is active; starts true
                                                            // whenever hasSource is set, regardless of
                                                            // selectTarget, and is shared with the layout
                                                            // listeners, the updater, the list task and the list
                                                            // listener.
                                                            boolean[] targetSelected = new boolean[1];
                                                            targetSelected[0] = hasSource || selectTarget;
                                                            if (hasSource) {
                                                                languageIcon.setVisibility(View.GONE);
                                                                sourceLayout.setVisibility(View.GONE);
                                                                // Width -1 with zero weight lets the target column
                                                                // fill the row in place of the hidden source column.
                                                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetLayout.getLayoutParams();
                                                                lp.width = -1;
                                                                lp.weight = 0.0f;
                                                                targetLayout.setLayoutParams(lp);
                                                            }
                                                            LanguageListAdapter adapter = new LanguageListAdapter();
                                                            languageList.setLayoutManager(new LinearLayoutManager(activityForDialog));
                                                            languageList.setAdapter(adapter);

                                                            String initiated = (options == null || options.defaultName == null || options.defaultName.isEmpty()) ? BaseStruct.AudioFrom.FloatSub.name() : options.defaultName;

                                                            LanguageViewUpdater updateTextViews = new LanguageViewUpdater(dialogHolder, sourceValue, shownTarget, targetSelected, hasSource, autoTranslate);
                                                            TranslationListTask translationListTask = new TranslationListTask(activity, rtvtUtils, adapter, targetSelected, sourceValue, shownTarget, options, dialogHolder);
                                                            closeIcon.setOnClickListener(new ActionClickListener(3, dialog));
                                                            targetLayout.setOnClickListener(new ToggleClickListener(targetSelected, updateTextViews, translationListTask, 1));
                                                            sourceLayout.setOnClickListener(new OnceClickListener(hasSource, targetSelected, updateTextViews, translationListTask));
                                                            languageIcon.setOnClickListener(new LanguagePickListener(hasSource, autoTranslate, sourceValue, shownTarget, false, targetValue, sourceChanged, targetChanged, confirmed, dialog, updateTextViews, translationListTask, callback));
                                                            adapter.listener = new LanguageListener(targetSelected, sourceValue, dialog, hasSource, shownTarget, autoTranslate, activity, initiated, false, sourceChanged, targetChanged, confirmed, updateTextViews, translationListTask, callback);
                                                            // Labels and list contents are set before show, so
                                                            // the dialog opens already filled; the scroll is
                                                            // posted to the list so it runs on a later UI pass.
                                                            updateTextViews.run();
                                                            translationListTask.run();
                                                            dialog.show();
                                                            languageList.post(new ViewTask(dialogHolder, 1, adapter));
                                                            return;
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
            // Reached only when a required view is missing; getResourceName turns the last
            // attempted id into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }

    /**
     * Finds the first LanguageItem marked selected and posts a scroll to its index; with no
     * selected item or an empty adapter nothing is posted. For items [header, A, B selected] the
     * scroll targets index 2.
     */
    public static void scrollToCheckedItem(SafeRecyclerView recyclerView, LanguageListAdapter adapter) {
        int checkedIndex = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            if (item instanceof LanguageListAdapter.LanguageItem && ((LanguageListAdapter.LanguageItem) item).selected) {
                checkedIndex = i;
                break;
            }
        }
        if (checkedIndex < 0) return;
        recyclerView.post(new ScrollTask(checkedIndex, 1, recyclerView));
    }
}
