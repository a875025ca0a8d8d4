/*
 * Binds the network status popup's views so the caller can fill in status, location, round trip
 * and stability and animate the refresh icon. inflate creates the layout and fetches each child by
 * id, passing the children straight to the constructor, which stores them. getRoot returns the
 * inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;

/**
 * Views of the network status popup: status with its coloured dot, location, round trip,
 * stability and the refresh icon that spins while the check runs.
 */
public final class RefreshButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView ipLocationText;

  @NonNull
  public final TextView rttText;

  @NonNull
  public final TextView stabilityText;

  @NonNull
  public final View refreshIcon;

  public RefreshButtonBinding(@NonNull View rootView, @NonNull TextView statusText,
      @NonNull View statusIndicator, @NonNull TextView ipLocationText, @NonNull TextView rttText,
      @NonNull TextView stabilityText, @NonNull View refreshIcon) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.statusIndicator = statusIndicator;
    this.ipLocationText = ipLocationText;
    this.rttText = rttText;
    this.stabilityText = stabilityText;
    this.refreshIcon = refreshIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates res/layout/popup_network_status.xml unattached; the caller puts it in a popup. */
  @NonNull
  public static RefreshButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height are not turned into layout
    // params here; they apply only once the popup hosts the view.
    View root = inflater.inflate(R.layout.popup_network_status, null, false);
    // Each id matches the field it fills, in constructor order. The TextViews share a type, so
    // reordering them would compile but bind the wrong text.
    return new RefreshButtonBinding(root, root.findViewById(R.id.network_status_text),
        root.findViewById(R.id.network_status_dot), root.findViewById(R.id.network_ip_location),
        root.findViewById(R.id.network_rtt), root.findViewById(R.id.network_stability),
        root.findViewById(R.id.network_refresh));
  }
}
