package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the feedback sheet that DialogUtils wires: the text the user types and the button
 * that sends it.
 */
public final class AudioSourceItem implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView confirmButton;

  public AudioSourceItem(@NonNull View rootView, @NonNull EditText editText,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
