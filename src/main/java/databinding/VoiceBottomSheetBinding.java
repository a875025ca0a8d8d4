/*
 * Inflates the voice settings sheet and binds its LinearLayout root, two panels and switch in one
 * step. There is no separate bind method, so the lookups run inside inflate on the freshly
 * inflated root. The first missing id ends the lookups with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * The voice screen's settings sheet (res/layout/voice_bottom_sheet.xml): the auto-summary switch
 * for VIP users and the panel that offers VIP to the others.
 */
public final class VoiceBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  /**
   * The platform android.widget.Switch, so the view with voice_sheet_toggle must be that class or
   * a subclass, or the lookup's cast throws ClassCastException.
   */
  @NonNull
  public final Switch toggle;

  public VoiceBottomSheetBinding(@NonNull LinearLayout container, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull Switch toggle) {
    this.container = container;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }

  /** Inflates unattached; the caller hands the root to the sheet. */
  @NonNull
  public static VoiceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.voice_bottom_sheet, null, false);
    int id;
    // The first panel, the second panel and the switch are checked in that order, and a break on
    // any of them skips the constructor.
    missingId: {
      id = R.id.voice_sheet_first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(root, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.voice_sheet_second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(root, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.voice_sheet_toggle;
      Switch toggle = ViewBindings.findChildViewById(root, id);
      if (toggle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new VoiceBottomSheetBinding((LinearLayout) root, firstPanel, secondPanel, toggle);
    }
    // Turns the failing id into its full resource name, such as one ending in
    // id/voice_sheet_toggle, for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
