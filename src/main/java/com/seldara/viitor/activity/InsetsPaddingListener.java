/*
 * Fits the transcription history detail screen to the system bars. The status-bar spacer takes the
 * top status-bar inset as its height. The bottom bar's bottom padding becomes the navigation-bar
 * inset plus a fixed extra amount, and its other three paddings are kept. The insets are returned
 * unconsumed, so later listeners and children still receive them.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.binding.TranscriptionHistoryDetailBinding;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final TranscriptionHistoryDetailActivity activity;
    public final int bottomPadding;
    public InsetsPaddingListener(TranscriptionHistoryDetailActivity activity, int bottomPadding) { this.activity = activity; this.bottomPadding = bottomPadding; }
    @Override public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        TranscriptionHistoryDetailBinding binding = (TranscriptionHistoryDetailBinding) activity.binding;
        ViewGroup.LayoutParams params = binding.statusBarSpacer.getLayoutParams();
        params.height = statusInsets.top;
        // Setting the params back is what makes the changed height take effect in layout.
        binding.statusBarSpacer.setLayoutParams(params);
        // For example, a 48px navigation inset with bottomPadding 16 gives 64px of bottom padding.
        binding.bottomBar.setPadding(binding.bottomBar.getPaddingLeft(), binding.bottomBar.getPaddingTop(), binding.bottomBar.getPaddingRight(), navigationInsets.bottom + bottomPadding);
        return insets;
    }
}
