/*
 * Screen for entering a six-digit code sent to an email address. initViews picks the email type
 * and fills the address label. It then gathers the six digit boxes into codeInputs with one
 * watcher per box, focuses the first box and starts a 60-second countdown that keeps the resend
 * button disabled. The countdown lives in countdownSubscription, which is disposed when a new
 * countdown starts, when it reaches zero and in onDestroy. getEnteredCode joins the boxes into one
 * string and needs initViews to have built codeInputs first.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActivityEmailVerifyCodeBinding;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.ClickHandler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mapping.LoginTypeMapper;

import com.seldara.viitor.R;

import java.util.concurrent.TimeUnit;

public class EmailVerifyCodeActivity extends BaseActivity {
    public static final int initialValue = 0;

    public String email = "";
    /**
     * Ordered from digit1 to digit6; the index of each box is what its VerifyCodeTextWatcher
     * receives.
     */
    public EditText[] codeInputs;
    public Disposable countdownSubscription;
    /**
     * Stays 2 when no code from LoginTypeMapper matches the intent's value.
     */
    public int emailType = 2;
    public boolean isResending;

    // Joins the trimmed text of all code input boxes
    public static String getEnteredCode(EmailVerifyCodeActivity activity) {
        // Empty boxes add nothing, so the result can be shorter than six characters: boxes "1",
        // "2" and four empty ones give "12".
        StringBuilder builder = new StringBuilder();
        for (EditText input : activity.codeInputs) {
            builder.append(input.getText().toString().trim());
        }
        return builder.toString();
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Each lookup records its id first, so the exception below names the first missing view.
        // On success the root must be a LinearLayout for the cast.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_email_verify_code, null, false);
        int id = R.id.digit1;
        EditText digit1 = (EditText) ViewBindings.findChildViewById(view, R.id.digit1);
        if (digit1 != null) {
            id = R.id.digit2;
            EditText digit2 = (EditText) ViewBindings.findChildViewById(view, R.id.digit2);
            if (digit2 != null) {
                id = R.id.digit3;
                EditText digit3 = (EditText) ViewBindings.findChildViewById(view, R.id.digit3);
                if (digit3 != null) {
                    id = R.id.digit4;
                    EditText digit4 = (EditText) ViewBindings.findChildViewById(view, R.id.digit4);
                    if (digit4 != null) {
                        id = R.id.digit5;
                        EditText digit5 = (EditText) ViewBindings.findChildViewById(view, R.id.digit5);
                        if (digit5 != null) {
                            id = R.id.digit6;
                            EditText digit6 = (EditText) ViewBindings.findChildViewById(view, R.id.digit6);
                            if (digit6 != null) {
                                id = R.id.back_layout;
                                LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                                if (backLayout != null) {
                                    id = R.id.email_verify_code_linear_layout;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.email_verify_code_linear_layout) != null) {
                                        id = R.id.email_label;
                                        TextView emailLabel = (TextView) ViewBindings.findChildViewById(view, R.id.email_label);
                                        if (emailLabel != null) {
                                            id = R.id.resend_button;
                                            TextView resendButton = (TextView) ViewBindings.findChildViewById(view, R.id.resend_button);
                                            if (resendButton != null) {
                                                id = R.id.email_verify_code_text_view;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.email_verify_code_text_view) != null) {
                                                    return new ActivityEmailVerifyCodeBinding((LinearLayout) view, digit1, digit2,
                                                            digit3, digit4, digit5, digit6, backLayout, emailLabel, resendButton);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Null when the extra is absent, which replaces the "" default.
        email = getIntent().getStringExtra("email");
        int typeFromIntent = getIntent().getIntExtra("emailType", 1);
        // Takes the first code in group 5 whose emailTypeOf equals the intent value (default 1);
        // the loop stops at that match.
        int[] emailCodes = LoginTypeMapper.codesFor(5);
        for (int code : emailCodes) {
            if (LoginTypeMapper.emailTypeOf(code) == typeFromIntent) {
                emailType = code;
                break;
            }
        }

        ((ActivityEmailVerifyCodeBinding) binding).emailLabel.setText(email);
        ((ActivityEmailVerifyCodeBinding) binding).backLayout.setOnClickListener(new DispatchClickListener(3, this));
        ActivityEmailVerifyCodeBinding viewBinding = (ActivityEmailVerifyCodeBinding) binding;
        codeInputs = new EditText[]{viewBinding.digit1, viewBinding.digit2, viewBinding.digit3, viewBinding.digit4, viewBinding.digit5, viewBinding.digit6};
        for (int i = 0; i < codeInputs.length; i++) {
            codeInputs[i].addTextChangedListener(new VerifyCodeTextWatcher(this, i));
        }
        // Focus starts in the first box, and the resend timer starts as soon as the screen is set
        // up.
        codeInputs[0].requestFocus();
        startCountdown();
        ((ActivityEmailVerifyCodeBinding) binding).resendButton.setOnClickListener(new ClickHandler(3, this));
    }

    public final void startCountdown() {
        // A running timer is stopped first, so a restart never leaves two timers updating the
        // button. The button then stays disabled until the countdown reaches zero.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        ((ActivityEmailVerifyCodeBinding) binding).resendButton.setEnabled(false);
        // Ticks start at once and repeat every second on the computation pool; each becomes the
        // seconds left of 60 and is moved to the main thread before it touches views. Kept so the
        // next startCountdown or onDestroy can dispose it.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation())
                .map(tick -> 60L - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick, Throwable::printStackTrace);
    }

    // The resend button shows the seconds left; at 0 it is enabled again and the timer stops.
    public final void onCountdownTick(long left) {
        TextView resendButton = ((ActivityEmailVerifyCodeBinding) binding).resendButton;
        // Tick 0 maps to 60 and shows "60s", and tick 59 shows "1s". Tick 60 maps to 0, so the
        // label counts from 60 down to 1 over about a minute before it resets.
        if (left > 0) {
            resendButton.setText(left + "s");
        } else {
            resendButton.setText(R.string.get_verif_code);
            resendButton.setEnabled(true);
            // Disposing here stops the interval, so no tick after zero reaches the button.
            countdownSubscription.dispose();
        }
    }

    @Override
    public final void onDestroy() {
        // Disposed before the activity is torn down, so a pending tick can't touch the views of a
        // destroyed screen.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        super.onDestroy();
    }
}
