/*
 * Serves three listener roles for different hosts, and each callback casts target to the type it
 * expects: the recorder service for language selection and picker results, and the campaign
 * activity for window insets. A selection copies the service's current language codes into the
 * saved floating info. It runs special-language handling when the source newly becomes special and
 * refreshes the views. When both codes are set, it resets subtitle state and starts a translation
 * that reports to ScreenTranslateStartCallback.
 */
package app.dispatch3;

import android.text.TextUtils;
import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.CampaignWebViewActivity;
import com.seldara.viitor.adapter.LanguageSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import app.ui.binding.CampaignBinding;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class CallbackAdapter implements LanguageSelectAdapter.OnItemSelectedListener, OnApplyWindowInsetsListener,
        com.seldara.viitor.activity.LanguageUtils.ResultCallback {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onSelect(LanguageSelectAdapter.LanguageOption option) {
        ScreenAudioRecorderService service = (ScreenAudioRecorderService)this.target;
        // Captured before srcLangCode is overwritten, so the special-language check below can tell
        // a change from a repeat; null is treated as empty.
        String previousSrc = service.srcLangCode == null ? "" : service.srcLangCode;
        // The option argument is never read, because the codes come from the service's own
        // language fields; that is why onFinished can pass null.
        String srcCode = service.sourceLanguage.codeValue;
        String dstCode = service.targetLanguage.codeValue;
        BaseStruct.FloatingInfoNew floatingInfo = service.appState.floatingInfo;
        floatingInfo.srcLang = srcCode;
        floatingInfo.dstLang = dstCode;
        service.srcLangCode = srcCode;
        service.dstLangCode = dstCode;
        service.appState.saveFloatingInfo();
        boolean hasLanguages = true;
        // Special handling runs only on entering a special source: going from an ordinary code to
        // a special one calls it, while picking a special source again when one is already set
        // does not.
        if(RTVTUtils.isSpecialLang(srcCode) && !RTVTUtils.isSpecialLang(previousSrc)) {
            service.appState.handleSpecialLang(srcCode, BaseStruct.AudioFrom.FloatSub);
        }
        service.updateLanguageViews();
        if(TextUtils.isEmpty(service.srcLangCode) || TextUtils.isEmpty(service.dstLangCode)) {
            hasLanguages = false;
        }
        // compareAndSet lets a single start through while startingTranslate is true. Selections
        // made in that time start nothing.
        if(hasLanguages && service.startingTranslate.compareAndSet(false, true)) {
            service.clearSubtitles();
            service.lastSubtitleTime = 0;
            service.subtitleReceived.set(false);
            service.showLoading();
            service.appState.startTranslate(service.srcLangCode, service.dstLangCode, "", BaseStruct.AudioFrom.FloatSub, new ScreenTranslateStartCallback(service));
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CampaignWebViewActivity activity = (CampaignWebViewActivity)this.target;
        int pageIndex = CampaignWebViewActivity.DEFAULT_VALUE5;
        Insets values = insets.getInsets(519);
        // Padding is zeroed and the web view is shifted down by the top inset instead, so its
        // content starts below that inset without the view being resized.
        view.setPadding(0, 0, 0, 0);
        ((CampaignBinding)activity.binding).webView.setTranslationY(((float)values.top));
        return insets;
    }


    /** The caption window's language picker closed: a changed pair is taken as a selection. */
    @Override
    public void onFinished(boolean changed, boolean invalid) {
        if (changed || invalid) {
            onSelect(null);
        }
    }
}
