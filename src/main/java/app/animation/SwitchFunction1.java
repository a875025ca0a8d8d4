/*
 * Packages several single-argument functions in one class, picking one by the int fixed at
 * construction. Each case casts the argument to its own type, usually checks it is non-null, and
 * returns a packed offset, a copied state, a delete command, a filtered map or Unit. No state is
 * shared between cases, and any int other than 0 to 12 runs the default.
 */
package app.animation;

import checks.Preconditions;

import com.stripe.android.view.BecsDebitBsbEditText;

import kotlin.Unit;

import functions.Consumer2;

import java.util.Iterator;
import java.util.Map;

public final class SwitchFunction1 implements Consumer2 {
    public final int switching_field;

    public SwitchFunction1(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = null;
        Object unit2 = null;
        switch (this.switching_field) {
            case 0: {
                // Packs x's raw float bits into the high 32 bits and y's into the low. y is masked
                // so a negative y's sign extension cannot overwrite x; shifting x by 32 drops its
                // own extension. Example: x = 1.0f (0x3F800000), y = 0 gives 0x3F80000000000000.
                TwoDimVector vector = (TwoDimVector) obj;
                float x = vector.v1;
                float y = vector.v2;
                long xBits = Float.floatToRawIntBits(x);
                long yBits = Float.floatToRawIntBits(y) & 4294967295L;
                return new units.DpOffset(yBits | (xBits << 32));
            }
            case 1: {
                // Casts the argument and reads a static field, returning Unit.
                com.stripe.android.view.b_2.a_2 event = (com.stripe.android.view.b_2.a_2) obj;
                int i = BecsDebitBsbEditText.t;
                return unit;
            }
            case 2: {
                auth.AuthState state = (auth.AuthState) obj;
                Preconditions.checkNotNullParameter(state, "$this$setState");
                // Returns a copy of the state whose progress is an authenticating stage wrapped in
                // a success result.
                auth.AuthState.Progress.Stage stage = auth.AuthState.Progress.Stage.AUTHENTICATING;
                auth.AuthState.Progress progress = new auth.AuthState.Progress(stage);
                return auth.AuthState.copy(state, null, null, new async.Async.Success<>(progress), 23);
            }
            case 3: {
                form.FormState state2 = (form.FormState) obj;
                Preconditions.checkNotNullParameter(state2, "state");
                // An enabled field yields its text as Valid; a disabled one yields the Empty
                // singleton whatever its text.
                return state2.field.enabled ? new form.Result.Valid(state2.field.text) : form.Result.Empty.INSTANCE;
            }
            case 4:
                Preconditions.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            case 5:
                Preconditions.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            case 6: {
                androidx.compose.ui.layout.w_2.a_2 scope = (androidx.compose.ui.layout.w_2.a_2) obj;
                return Unit.INSTANCE;
            }
            case 7: {
                // Builds a command deleting the character before the cursor, or returns null when
                // the cursor is at 0 or no boundary is found.
                textfield.EditingState editor = (textfield.TextFieldEditor) obj;
                String string = editor.content.text;
                long textRange = editor.selection;
                int i2 = richtext.TextRange.STABLE;
                // Cursor is the low 32 bits of the packed selection.
                int cursor = (int) (textRange & 4294967295L);
                int offset = -1;
                if (cursor > 0) {
                    // With emoji support loaded, the boundary is asked for at cursor - 1 so a
                    // whole emoji sequence is removed; a negative answer falls back to stepping
                    // one code point back.
                    androidx.emoji2.text.c_2 emojiCompat = foundation.EmojiSupport.loadedEmojiCompat();
                    if (emojiCompat == null) {
                        if (cursor <= 0) {
                            offset = -1;
                        } else {
                            // Steps back one code point, so a surrogate pair counts as one
                            // character: for "ab" with cursor 2 this gives 1, deleting one char.
                            offset = Character.offsetByCodePoints(string, cursor, -1);
                        }
                    } else {
                        offset = emojiCompat.b(string, cursor - 1);
                        if (offset < 0) {
                            if (cursor > 0) {
                                offset = Character.offsetByCodePoints(string, cursor, -1);
                            } else {
                                offset = -1;
                            }
                        }
                    }
                }
                if (offset != -1) {
                    // Delete length is cursor minus the boundary, with nothing deleted after the
                    // cursor.
                    unit2 = new editing.DeleteSurroundingTextCommand((int) (editor.selection & 4294967295L) - offset, 0);
                }
                return unit2;
            }
            case 8:
                Preconditions.checkNotNullParameter((serial.DescriptorBuilder) obj, "<this>");
                return Unit.INSTANCE;
            case 9:
                // unit2 is set only for a non-null argument, and that is what checkNotNull
                // receives.
                if (obj != null) {
                    str = (String) obj;
                    unit2 = str;
                }
                Preconditions.checkNotNull(unit2);
                return new richtext.AnnotatedString(str);
            case 10: {
                screens.FormViewState state = (screens.FormViewState) obj;
                Preconditions.checkNotNullParameter(state, "$this$setState");
                return screens.FormViewState.copy(state, null, null, null, null, null, 59);
            }
            case 11:
                Preconditions.checkNotNullParameter((semantics.SemanticsReceiver) obj, "$this$semantics");
                return Unit.INSTANCE;
            // Returns the same map when every value is a valid EntryResult, an empty map included.
            // It returns null at the first invalid one; a value of another type fails the cast.
            case 12: {
                Map entries = (Map) obj;
                Preconditions.checkNotNullParameter(entries, "entries");
                if (!entries.isEmpty()) {
                    Iterator it = entries.entrySet().iterator();
                    while (it.hasNext()) {
                        if (!((results.EntryResult) ((Map.Entry) it.next()).getValue()).valid) {
                            return null;
                        }
                    }
                }
                return entries;
            }
            default: {
                semantics.SemanticsReceiver receiver = (semantics.SemanticsReceiver) obj;
                Preconditions.checkNotNullParameter(receiver, "$this$semantics");
                semantics.SemanticsProperties.apply(receiver);
                return Unit.INSTANCE;
            }
        }
    }
}
