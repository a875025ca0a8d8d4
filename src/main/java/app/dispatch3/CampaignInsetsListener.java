package app.dispatch3;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.seldara.viitor.activity.CampaignWebViewActivity;

/**
 * The campaign page draws behind the transparent system bars; this keeps its content out from
 * under them by padding the root with the bars' insets.
 */
public final class CampaignInsetsListener implements OnApplyWindowInsetsListener {
    public final CampaignWebViewActivity activity;

    public CampaignInsetsListener(CampaignWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
