/*
 * Shows a back control and a scrollable list of languages. inflateBinding builds the binding and
 * fails with the name of the first missing required view. initViews reads an optional log tag from
 * the intent, wires the back button to ClickDispatcher2 with code 6, and attaches a
 * SwitchLangAdapter whose listener is created with this activity and that tag.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SwitchLanguageBinding;
import app.dispatch3.ClickDispatcher2;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.adapter.SwitchLangAdapter;
import com.seldara.viitor.utils.RTVTUtils;

public class SwitchLanguageActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int REQUEST_CODE = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_switch_language, null, false);
        // missingId is moved forward before each lookup, so the exception below names the first
        // view that was not found.
        int missingId = R.id.back_layout;
        LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
        if (backLayout != null) {
            missingId = R.id.language_list_2;
            RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.language_list_2);
            if (languageList != null) {
                missingId = R.id.toolbar_title;
                // The title only has to be present. It is not passed into the binding.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                    return new SwitchLanguageBinding((ConstraintLayout) view, backLayout, languageList);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        String logTag;
        // getIntent is checked for null, so the tag lookup cannot throw here.
        if (getIntent() != null) {
            logTag = getIntent().getStringExtra("log_tag");
        } else {
            logTag = null;
        }
        // A missing or empty extra falls back to "Setting", so the listener always receives a
        // non-empty tag.
        if (logTag == null || logTag.isEmpty()) {
            logTag = "Setting";
        }

        ((SwitchLanguageBinding) binding).backButton.setOnClickListener(new ClickDispatcher2(6, this));

        BaseActivity activity = currentActivity;
        SwitchLangAdapter adapter = new SwitchLangAdapter();
        // The adapter's activity, utils and listener fields are all assigned before setAdapter, so
        // they are in place before the list first binds any item.
        adapter.activity = activity;
        adapter.utils = RTVTUtils.INSTANCE;
        adapter.listener = new LanguageSwitchHolder(this, logTag);

        ((SwitchLanguageBinding) binding).languageList.setLayoutManager(new LinearLayoutManager(this));
        ((SwitchLanguageBinding) binding).languageList.setAdapter(adapter);
    }
}
