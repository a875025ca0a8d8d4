/*
 * Packages single-argument functions chosen by a construction-time int, spread over three
 * consecutive switches. Value 0 returns in the first switch and 1 to 3 return in the second; every
 * other value falls through to the third. There 4 to 9 have cases and anything else builds a web
 * view. Cases share no state.
 */
package app.animation;

import android.content.Context;
import android.webkit.WebSettings;

import checks.Preconditions;

import kotlin.Unit;

import functions.Consumer2;

import java.util.List;

public final class SwitchFunction2 implements Consumer2 {
    public final int switching_field;

    public SwitchFunction2(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = null;
        switch (this.switching_field) {
            case 0:
                TwoDimVector vector = (TwoDimVector) obj;
                float x = vector.v1;
                float y = vector.v2;
                // Same packing as SwitchFunction1 case 0, x in the high 32 bits and masked y in
                // the low, but producing a geometry Offset.
                long xBits = (long) Float.floatToRawIntBits(x) << 32;
                long yBits = Float.floatToRawIntBits(y) & 4294967295L;
                return new geometry.Offset(yBits | xBits);
        }
        switch (this.switching_field) {
            case 1: {
                auth.AuthState state = (auth.AuthState) obj;
                auth.AuthState.Progress.Stage stage = auth.AuthState.Progress.Stage.AUTHENTICATING;
                auth.AuthState.Progress progress = new auth.AuthState.Progress(stage);
                return auth.AuthState.copy(state, null, null, new async.Async.Success<>(progress), 23);
            }
            case 2:
                ((Long) obj).longValue();
                return unit;
            case 3: {
                androidx.compose.ui.layout.w_2.a_2 scope = (androidx.compose.ui.layout.w_2.a_2) obj;
                return unit;
            }
        }
        switch (this.switching_field) {
            case 4: {
                core.Tuple tuple = (core.Tuple) obj;
                return unit;
            }
            case 5: {
                textfield.EditingState editor = (textfield.TextFieldEditor) obj;
                // A null boundary yields a null result. Otherwise the command deletes from the
                // boundary up to the cursor in the selection's low 32 bits: cursor 5, boundary 3
                // deletes 2 chars before it.
                Number boundary = editor.precedingOffset();
                if (boundary != null) {
                    int offset = boundary.intValue();
                    long textRange = editor.selection;
                    int stable = richtext.TextRange.STABLE;
                    obj2 = new editing.DeleteSurroundingTextCommand((int) (textRange & 4294967295L) - offset, 0);
                }
                return obj2;
            }
            case 6: {
                app.drawing.DrawScope scope = (app.drawing.DrawScope) obj;
                Preconditions.checkNotNullParameter(scope, "$this$drawBehind");
                // The float 8 is packed into both 32-bit halves of one argument to drawRoundRect.
                float fValue = 8;
                app.drawing.DrawScope.drawRoundRect(scope, theme.Colors.accent, 0L, 0L,
                        ((long) Float.floatToRawIntBits(fValue) << 32) | (Float.floatToRawIntBits(fValue) & 4294967295L),
                        null, 246);
                return unit;
            }
            case 7:
                Preconditions.checkNotNullParameter((String) obj, "it");
                return unit;
            case 8:
                selection.Selection selectedPaymentSelection = (selection.Selection) obj;
                // Falls back to the shared empty list when either the selection or its items are
                // null.
                if (selectedPaymentSelection != null) {
                    List list = selectedPaymentSelection.items;
                    if (list != null) {
                        return list;
                    }
                }
                return collections.EmptyList.INSTANCE;
            case 9: {
                sheet.SheetState state = (sheet.SheetState) obj;
                // Null when either the state or its details are absent.
                if (state != null) {
                    sheet.SheetState.Details details = state.details;
                    if (details != null) {
                        obj2 = details.value;
                    }
                }
                return obj2;
            }
            default:
                Context it = (Context) obj;
                Preconditions.checkNotNullParameter(it, "context");
                // Builds a web view with a colour of 0, transparent, and JavaScript and DOM
                // storage enabled.
                web.BridgeWebView webView = new web.BridgeWebView(it);
                webView.setBackgroundColor(0);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                return webView;
        }
    }
}
