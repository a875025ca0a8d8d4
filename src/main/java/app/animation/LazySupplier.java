/*
 * A no-argument supplier that covers nine behaviors selected by kind, each casting target to its
 * own type. Most branches return a value computed from the target. Kinds 1 and 3 act only for
 * their side effects and return Unit, kind 4 acts and then returns TRUE, and kind 2 returns a
 * Boolean from validating a list of rows. The shared result flag starts true and only kind 2
 * changes it.
 */
package app.animation;

import com.stripe.android.common.taptoadd.TapToAddActivity;
import com.stripe.android.paymentelement.embedded.form.FormActivity;
import com.stripe.android.paymentelement.embedded.form.FormContract;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;

import java.util.Iterator;
import java.util.List;

public final class LazySupplier implements functions.Action {

    public final int kind;
    public final Object target;

    public LazySupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        boolean result = true;
        switch (this.kind) {
            case 0:
                return ((FrameGrabTask) this.target).getCurrentState();
            case 1:
                TapToAddActivity tapToAddActivity = (TapToAddActivity) this.target;
                flows.TapToAddNavigator navigator = tapToAddActivity.c;
                if (navigator != null) {
                    navigator.navigate(flows.TapToAddNavigator.Action.Close.INSTANCE);
                    return base.UnitValue.INSTANCE;
                }
                // An unset navigator throws before any navigation happens; the following throw
                // null is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tapToAddNavigator");
                throw null;
            case 2: {
                wallet.WalletScreen.State walletState = (wallet.WalletScreen.State) this.target;
                // Returns true only if there is at least one row and every row passes; an empty
                // list gives false.
                if (!walletState.items.isEmpty()) {
                    List<rows.Row> items = walletState.items;
                    int allPassed;
                    decided: {
                        exhausted: {
                            if (items == null || !items.isEmpty()) {
                                Iterator<rows.Row> iterator = items.iterator();
                                boolean passed;
                                do {
                                    if (!iterator.hasNext()) {
                                        break exhausted;
                                    }
                                    rows.Row row = iterator.next();
                                    // Input rows pass when their field has no error, and Selection
                                    // rows pass when their value is Selected. Header, Footer and
                                    // Divider rows fail and end the loop with false. Any other
                                    // kind throws UnmatchedBranchException.
                                    rows.RowKind rowKind = row.kind;
                                    if (rowKind instanceof rows.RowKind.Input) {
                                        if (!row.field.hasError()) {
                                            passed = true;
                                            continue;
                                        }
                                    } else {
                                        if (rowKind instanceof rows.RowKind.Selection) {
                                            passed = ((rows.RowKind.Selection) rowKind).value instanceof selections.SelectionState.Selected;
                                            continue;
                                        }
                                        if (!(rowKind instanceof rows.RowKind.Header) && !(rowKind instanceof rows.RowKind.Footer)
                                                && !kotlin.jvm.internal.Intrinsics.areEqual(rowKind, rows.RowKind.Divider.INSTANCE)) {
                                            throw new base.UnmatchedBranchException(0);
                                        }
                                    }
                                    // Reached for an Input row whose field has an error, and for
                                    // Header, Footer or Divider rows.
                                    passed = false;
                                } while (passed);
                                allPassed = 0;
                                break decided;
                            }
                        }
                        // Reached only when the iterator runs out with every row passing.
                        allPassed = 1;
                    }
                    if (allPassed == 0) {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
            case 3:
                ((com.stripe.android.shoppay.c_2) this.target).k = true;
                break;
            case 4: {
                selection.ComposeScope scope = (selection.ComposeScope) this.target;
                foundation.InputState state = scope.state;
                work.Task coroutine = scope.coroutine;
                boolean exited = scope.exited;
                // An inactive input starts the captured coroutine task. An active one shows the
                // keyboard, if there is one, unless the scope has exited. The branch returns TRUE
                // either way.
                if (!state.isActive()) {
                    work.Task.start(coroutine);
                } else if (!exited) {
                    platform.KeyboardController keyboardController = state.keyboard;
                    if (keyboardController != null) {
                        keyboardController.show();
                    }
                }
                return Boolean.TRUE;
            }
            case 5:
                FormActivity formActivity = (FormActivity) this.target;
                int formActivityFlag = FormActivity.g;
                FormContract.a_2 args = (FormContract.a_2) formActivity.a.getValue();
                // A null value becomes an IllegalArgumentException rather than a null return.
                if (args != null) {
                    return args;
                }
                throw new IllegalArgumentException("Required value was null.");
            case 6:
                companions.ActivityCompanion companion = ChallengeActivity.n;
                // Each call builds a fresh ChallengeFactory bound to the activity.
                return new challenge.ChallengeFactory((ChallengeActivity) this.target);
            case 7:
                return ((runtime.ComposerImpl) this.target).currentValue();
            default:
                return ((com.stripe.android.link.f_2) this.target).n();
        }
        return base.UnitValue.INSTANCE;
    }
}
