/*
 * Inflates a shared dialog layout itself and maps three of its views by id onto agreement-specific
 * fields, so a caller gets a ready binding from inflate without knowing the layout's own id names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;

/**
 * The agree-before-sign-in dialog. It reuses the consent dialog layout: the hint text holds the
 * agreement links, the primary button agrees and the secondary one cancels.
 */
public final class AgreementDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView cancelButton;

  public AgreementDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView agreementText,
      @NonNull TextView agreeButton, @NonNull TextView cancelButton) {
    this.root = root;
    this.agreementText = agreementText;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached and the
    // caller decides where to place it.
    View view = inflater.inflate(R.layout.dialog_privacy_consent, null, false);
    // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
    // otherwise; findViewById returns null for an absent id, and that null is stored despite the
    // @NonNull fields.
    return new AgreementDialogBinding((ConstraintLayout) view, view.findViewById(R.id.hint_text),
        view.findViewById(R.id.primary_button), view.findViewById(R.id.secondary_button));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
