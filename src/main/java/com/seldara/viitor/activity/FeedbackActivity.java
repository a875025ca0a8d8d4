/*
 * Runs the feedback form. It inflates and checks the layout, collects the non-empty lines of local
 * .log files, and wires the character counter, the privacy line, the language sheets and a
 * horizontal image list. Picked images are turned into Base64 JPEG strings. initViews must run
 * after inflateBinding, because every step casts binding to FeedbackBinding. initViews also sets
 * mainActivity and dialogActivity, which showLanguageSheet and the toasts later use as their
 * context. The language sheets read LanguageCache.Instance and load it first whenever either of
 * its maps is null. Images picked through onActivityResult flow into imageAdapter and
 * base64Images, which this activity owns.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;
import com.seldara.viitor.adapter.FeedbackImageAdapter;
import com.seldara.viitor.adapter.LanguageAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LanguageCache;
import com.seldara.viitor.utils.EventPublisher;
import com.seldara.viitor.utils.SpacingDecoration;
import com.seldara.viitor.utils.UnderlineClickableSpan;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.ui.binding.FeedbackBinding;
import app.ui.binding.TitleBarBinding;
import app.ui.screens.ClickActionListener;
import app.dispatch3.ClickDispatcher2;
import app.dispatch3.MultiClickListener;
import androidx.activity.result.ActivityResultLauncher;
import app.runnables.CloseViewRunnable;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the form's state between callbacks: the two selection holders given to the sheet adapters,
 * the key into the source-language map, the collected log lines and the encoded images.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Starting value of selectedIndex, so before anything changes it the source sheet looks up key
     * 0 in LanguageCache.Instance.sourceLanguages.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int REQUEST_CODE = 0;
    /**
     * Both are set to this in initViews. showLanguageSheet builds its dialog, inflater and divider
     * from mainActivity, and toasts here and in FeedbackCallback use dialogActivity, so neither
     * may be read before initViews runs.
     */
    public FeedbackActivity mainActivity;
    public FeedbackActivity dialogActivity;
    /**
     * Registered in initViews with GetMultipleContents and FeedbackImagePickCallback. AndroidX
     * only accepts this registration before the activity is started, so it cannot move to a later
     * callback.
     */
    public ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Passed to the source-list sheet's adapter as its selection holder.
     */
    public BaseStruct.LanguageNameShow languageList = new BaseStruct.LanguageNameShow();
    /**
     * Passed to the target-list sheet's adapter as its selection holder. While its showName is
     * empty, showLanguageSheet(true) shows a toast and opens nothing.
     */
    public BaseStruct.LanguageNameShow selectedLanguage = new BaseStruct.LanguageNameShow();
    public FeedbackImageAdapter imageAdapter;
    /**
     * Boxed to an Integer and used as the key into LanguageCache.Instance.sourceLanguages. A key
     * with no entry, or with an empty list, makes the source sheet show a toast instead of
     * opening.
     */
    public int selectedIndex = DEFAULT_INDEX;
    /**
     * Replaced in initViews by the non-empty lines of every readable .log file, in the order
     * listFiles returns the files. It becomes an empty list when the publisher is not ready.
     */
    public ArrayList logLines = new ArrayList<>();
    /**
     * Gets one Base64 string for each picked image that BitmapFactory could decode, in pick order.
     * An image that fails to decode still enters imageAdapter but adds nothing here, so the two
     * counts can differ.
     */
    public final ArrayList base64Images = new ArrayList<>();

    /**
     * Inflates the feedback layout and looks up each required child before building
     * FeedbackBinding. id is set before each lookup, so when a view is absent the exception names
     * the first missing one. The two constraint layouts and two image views are checked but not
     * passed on, so the layout must still contain them. The root is cast to ScrollView, which
     * throws ClassCastException if the layout's root is any other type.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null, false);
        int id = R.id.camera_card;
        CardView cameraCard = (CardView) ViewBindings.findChildViewById(view, R.id.camera_card);
        if (cameraCard != null) {
            id = R.id.gallery_card;
            CardView galleryCard = (CardView) ViewBindings.findChildViewById(view, R.id.gallery_card);
            if (galleryCard != null) {
                id = R.id.feedback_constraint_layout;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.feedback_constraint_layout) != null) {
                    id = R.id.feedback_constraint_layout_2;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.feedback_constraint_layout_2) != null) {
                        id = R.id.content_input;
                        EditText contentInput = (EditText) ViewBindings.findChildViewById(view, R.id.content_input);
                        if (contentInput != null) {
                            id = R.id.contact_input;
                            EditText contactInput = (EditText) ViewBindings.findChildViewById(view, R.id.contact_input);
                            if (contactInput != null) {
                                id = R.id.feedback_image_view;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.feedback_image_view) != null) {
                                    id = R.id.feedback_image_view_2;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.feedback_image_view_2) != null) {
                                        id = R.id.header_include;
                                        View titleBarView = ViewBindings.findChildViewById(view, R.id.header_include);
                                        if (titleBarView != null) {
                                            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                                            ScrollView root = (ScrollView) view;
                                            id = R.id.image_list;
                                            RecyclerView imageList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.image_list);
                                            if (imageList != null) {
                                                id = R.id.count_text_3;
                                                TextView countText = (TextView) ViewBindings.findChildViewById(view, R.id.count_text_3);
                                                if (countText != null) {
                                                    id = R.id.privacy_text;
                                                    TextView privacyText = (TextView) ViewBindings.findChildViewById(view, R.id.privacy_text);
                                                    if (privacyText != null) {
                                                        id = R.id.source_text_2;
                                                        TextView sourceText = (TextView) ViewBindings.findChildViewById(view, R.id.source_text_2);
                                                        if (sourceText != null) {
                                                            id = R.id.target_text_2;
                                                            TextView targetText = (TextView) ViewBindings.findChildViewById(view, R.id.target_text_2);
                                                            if (targetText != null) {
                                                                id = R.id.tip_text;
                                                                TextView tipText = (TextView) ViewBindings.findChildViewById(view, R.id.tip_text);
                                                                if (tipText != null) {
                                                                    id = R.id.submit_text;
                                                                    TextView submitText = (TextView) ViewBindings.findChildViewById(view, R.id.submit_text);
                                                                    if (submitText != null) {
                                                                        return new FeedbackBinding(root, cameraCard, galleryCard,
                                                                                contentInput, contactInput, titleBar, imageList,
                                                                                countText, privacyText, sourceText, targetText,
                                                                                tipText, submitText);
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
        // Reached only after a lookup returns null. id still holds that view's resource id, so the
        // message reads like "Missing required view with ID: <package>:id/privacy_text".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up the screen in a fixed order: language cache, local log lines, title bar, counter,
     * privacy line, image picker, click listeners, then the image list and its adapter.
     */
    @Override
    public final void initViews() {
        mainActivity = this;
        dialogActivity = this;
        // Loading when either map is null means both lists exist before any language sheet can
        // open.
        if (LanguageCache.Instance.targetLanguages == null || LanguageCache.Instance.sourceLanguages == null) {
            LanguageCache.Instance.load(currentActivity);
        }
        EventPublisher eventPublisher = rtvtUtils.eventPublisher;
        ArrayList lines = new ArrayList<>();
        // Logs are read only when the publisher reports it is ready for "getLocalFile". Otherwise
        // lines stays empty and logLines becomes an empty list.
        if (eventPublisher.checkReady("getLocalFile")) {
            File[] files = eventPublisher.logDir.listFiles();
            // An empty listing reads nothing and reports nothing. Only a null listing, which
            // File.listFiles returns when the path is not a readable directory or an I/O error
            // occurs, sends the "log_list_files_null" report.
            if (files != null && files.length != 0) {
                for (File file : files) {
                    // Only names ending exactly in ".log" are read, so "a.log" is read but
                    // "a.log.1" and "a.txt" are not.
                    if (file.getName().endsWith(".log")) {
                        // InputStreamReader without a charset decodes with the platform default.
                        // If reading fails partway through a file, the lines already added from
                        // that file stay in the list.
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            // Reading a file stops at end of file. Empty lines are skipped and
                            // are not collected.
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                if (line.isEmpty()) {
                                    continue;
                                }
                                lines.add(line);
                            }
                            stream.close();
                        } catch (Exception e) {
                            // a log file that cannot be read is skipped
                        }
                    }
                }
            } else {
                eventPublisher.logDir.getAbsolutePath();
                if (files == null) {
                    eventPublisher.report("log_list_files_null", "getLocalFile");
                }
            }
        }
        // lines is a fresh list, so any earlier logLines list is replaced, not appended to.
        logLines = lines;
        Objects.toString(lines);
        ((FeedbackBinding) binding).includedBinding.contentLayout.setOnClickListener(new ActionClickListener2(1, this));
        ((FeedbackBinding) binding).includedBinding.textTitle.setText(R.string.feedback);
        ((FeedbackBinding) binding).includedBinding.textTitle.setTextSize(17);
        ((FeedbackBinding) binding).includedBinding.rootView.setBackgroundColor(Color.parseColor("#F8F9FB"));
        ((FeedbackBinding) binding).detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter is rebuilt from the full current length on every edit, so 42 characters
            // show "42/500" and deleting down to nothing shows "0/500".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((FeedbackBinding) binding).countText.setText(s.length() + "/500"); // 更新显示
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // serviceName both fills the permission_key format and marks where the clickable span
        // goes, so the span covers the text that the format inserted.
        String serviceName = rtvtUtils.serviceName;
        // The span is built on both branches but attached only when the user is not logged in.
        UnderlineClickableSpan statementSpan =
                new UnderlineClickableSpan(
                        true,
                        com.seldara.viitor.R.color.primary,
                        new CloseViewRunnable(this, 2, serviceName)
                );
        // Logged-in users see the device_id label followed by the device id, with no clickable
        // part.
        if (rtvtUtils.isLoggedIn()) {
            ((FeedbackBinding) binding).privacyText.setText(getString(R.string.device_id) + rtvtUtils.getDeviceId());
        } else {
            Context context = currentActivity;
            TextView privacyText = ((FeedbackBinding) binding).privacyText;
            String text = context.getString(R.string.permission_key, serviceName);
            // indexOf finds the first occurrence. For example, a 6-character name found at index
            // 14 gives a span from 14 to 20. A name that is not found gives start 0, so the first
            // 6 characters are marked.
            int start = text.indexOf(serviceName);
            if (start < 0) {
                start = 0;
            }
            SpannableString spannable = new SpannableString(text);
            // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannable.setSpan(statementSpan, start, serviceName.length() + start, 18);
            // LinkMovementMethod passes taps on to the clickable span. The transparent highlight
            // keeps the tapped text from being tinted.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setText(spannable);
            privacyText.setHighlightColor(context.getColor(android.R.color.transparent));
        }
        // After this registration the cards and the submit text are wired. The camera card opens
        // the target-language sheet through showLanguageSheet(false), and the gallery card and
        // submit text hand this activity to listener classes with modes 6 and 4.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                new FeedbackImagePickCallback(this)
        );
        ((FeedbackBinding) binding).cameraCard.setOnClickListener(v -> showLanguageSheet(false));
        ((FeedbackBinding) binding).galleryCard.setOnClickListener(new ClickActionListener(6, this));
        ((FeedbackBinding) binding).submitText.setOnClickListener(new MultiClickListener(4, this));
        // The list scrolls horizontally, with 12 dp of right spacing added by SpacingDecoration
        // after each item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FeedbackBinding) binding).imageList.setLayoutManager(layoutManager);
        SpacingDecoration decoration = new SpacingDecoration();
        decoration.rightSpacingDp = 12;
        ((FeedbackBinding) binding).imageList.addItemDecoration(decoration);
        // The adapter gets a fresh items list holding one default ImageItem, maxReached set to
        // false and its activity field pointing here, all before it is attached to the
        // RecyclerView.
        FeedbackImageAdapter adapter = new FeedbackImageAdapter();
        adapter.maxReached = false;
        ArrayList imageList = adapter.items = new ArrayList<>();
        adapter.activity = this;
        imageList.add(new FeedbackImageAdapter.ImageItem());
        imageAdapter = adapter;
        ((FeedbackBinding) binding).imageList.setAdapter(adapter);
        // callback is assigned after setAdapter, so it is still null while the adapter is being
        // attached.
        imageAdapter.callback = new ImageCallback(this);
    }

    @Override
    public final void onReady() {
    }

    /**
     * Opens a bottom sheet with either the source languages for selectedIndex (isSource true) or
     * every target language (false). A source sheet needs a target to be chosen first: with
     * selectedLanguage.showName empty it only shows a toast. Each call inflates a new sheet and
     * builds a new adapter, which gets the matching selection holder and a FeedbackSheetState tied
     * to this dialog. When the chosen list is null or empty, a toast is shown and the dialog,
     * although built, is never shown.
     */
    public final void showLanguageSheet(boolean isSource) {
        if (isSource && selectedLanguage.showName.isEmpty()) {
            rtvtUtils.showToast(activity, getString(R.string.no_translate_language), true);
            return;
        }
        if (LanguageCache.Instance.targetLanguages == null || LanguageCache.Instance.sourceLanguages == null) {
            LanguageCache.Instance.load(currentActivity);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(mainActivity);
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_feedback_language, null, false);
        LinearLayout sheetRoot = (LinearLayout) view;
        // Uses the same missing-view scheme as inflateBinding: id names the first absent child in
        // the exception.
        int id = R.id.sheet_cancel;
        FrameLayout sheetCancel = (FrameLayout) ViewBindings.findChildViewById(view, R.id.sheet_cancel);
        if (sheetCancel != null) {
            id = R.id.language_list_view;
            RecyclerView languageListView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.language_list_view);
            if (languageListView != null) {
                id = R.id.toolbar_title;
                TextView languageTitle = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                if (languageTitle != null) {
                    dialog.setContentView(sheetRoot);
                    // setContentView must come first so the dialog window holds Material's
                    // design_bottom_sheet container. The container's height is then set to
                    // WRAP_CONTENT so the sheet sizes itself to its list.
                    View bottomSheet = dialog.getWindow()
                            .findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded);
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // 把新的LayoutParams设置回视图
                    bottomSheet.setLayoutParams(layoutParams);
                    languageListView.setLayoutManager(new LinearLayoutManager(this));
                    Drawable divider = mainActivity.getDrawable(R.drawable.translate_list);
                    // The divider is added only when the drawable loads and the list has no
                    // decoration yet.
                    if (divider != null && languageListView.getItemDecorationCount() == 0) {
                        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL);
                        dividerDecoration.setDrawable(divider);
                        languageListView.addItemDecoration(dividerDecoration);
                    }
                    LanguageAdapter adapter;
                    if (isSource) {
                        // get(selectedIndex) boxes the int, so selectedIndex 0 looks up the
                        // Integer key 0. A missing key, or a null map, leaves languageNameShows
                        // null and leads to the toast below.
                        ArrayList<BaseStruct.LanguageNameShow> languageNameShows = null;
                        HashMap sourceLanguages = LanguageCache.Instance.sourceLanguages;
                        if (sourceLanguages != null) {
                            languageNameShows = (ArrayList<BaseStruct.LanguageNameShow>) sourceLanguages.get(selectedIndex);
                        }
                        if (languageNameShows == null || languageNameShows.isEmpty()) {
                            rtvtUtils.showToast(activity, getString(R.string.no_translate_language), true);
                            return;
                        }
                        languageTitle.setText(R.string.translate_language);
                        // The adapter gets a new ArrayList, so changes to its list leave the
                        // cache's list as it was, although the entries themselves are shared.
                        adapter = new LanguageAdapter(
                                mainActivity,
                                new ArrayList<>(languageNameShows),
                                languageList
                        );
                    } else {
                        // Target languages come from the map's values, in HashMap iteration order,
                        // which is not sorted.
                        HashMap targetLanguages = LanguageCache.Instance.targetLanguages;
                        if (targetLanguages == null || targetLanguages.isEmpty()) {
                            rtvtUtils.showToast(activity, getString(R.string.no_language_data), true);
                            return;
                        }
                        languageTitle.setText(R.string.earning_for);
                        adapter = new LanguageAdapter(
                                mainActivity,
                                new ArrayList<>(LanguageCache.Instance.targetLanguages.values()),
                                selectedLanguage
                        );
                    }
                    // Cancel is handled by ClickDispatcher2 in mode 2, which holds the dialog.
                    sheetCancel.setOnClickListener(new ClickDispatcher2(2, dialog));
                    // FeedbackSheetState holds this activity, the dialog and the isSource flag. It
                    // is set before setAdapter so the adapter has it from the first bind.
                    adapter.dialog = new FeedbackSheetState(
                            FeedbackActivity.this,
                            dialog,
                            isSource
                    );
                    languageListView.setAdapter(adapter);
                    dialog.show();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Handles only request code 10004 with non-null data, and reads only picks that arrive as
     * ClipData, so a result without ClipData adds nothing. Each accepted item is resolved to a
     * file path, added to imageAdapter, posted to the UI thread and, if it decodes, encoded into
     * base64Images.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10004 && data != null) {
            ArrayList<String> imageList = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                int count = clipData.getItemCount();
                // Three items pass this check. Four or more go to the toast, and nothing from that
                // pick is kept.
                if (count <= 3) {
                    // Each URI is queried for MediaStore's DATA column to get a file path, and
                    // that path is what BitmapFactory decodes below.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    for (int i = 0; i < count; i++) {
                        Uri imageUri = clipData.getItemAt(i).getUri();
                        if (imageUri != null) {
                            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String filePath = cursor.getString(columnIndex);
                                cursor.close();
                                FeedbackImageAdapter.ImageItem item = new FeedbackImageAdapter.ImageItem();
                                item.path = filePath;
                                item.removable = true;
                                // addItem's returned list is handed to a DeferredAction in mode 1
                                // and run on the UI thread.
                                ArrayList<FeedbackImageAdapter.ImageItem> items = this.imageAdapter.addItem(item);
                                runOnUiThread(new DeferredAction(this, items, 1));
                                Bitmap bitmap = BitmapFactory.decodeFile(item.path);
                                if (bitmap != null) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Encodes as JPEG at quality 50, then as Base64.DEFAULT, which
                                    // wraps lines every 76 characters. For example, a 3,000-byte
                                    // JPEG becomes 4,000 Base64 characters plus line breaks.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                                    String base64Image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                                    base64Images.add(base64Image);
                                }
                            }
                        }
                    }
                } else {
                    rtvtUtils.showToast(dialogActivity, "最多只能选择 3 张图片", true);
                }
            }
        }
    }

    /** Shows the loading dialog while a feedback post is on its way, hides it when done. */
    public final void setSubmitting(boolean submitting) {
        com.seldara.viitor.utils.RTVTUtils.showLoading(this, submitting);
    }

    /** The server took the feedback: thank the user and close the form. */
    public final void onSubmitted() {
        rtvtUtils.showToast(dialogActivity, getString(R.string.feedback_submitted), true);
        finish();
    }

    /** Lets the image list reach this screen when an image is added or removed. */
    public static final class ImageCallback {
        public final FeedbackActivity activity;

        public ImageCallback(FeedbackActivity activity) {
            this.activity = activity;
        }
    }
}
