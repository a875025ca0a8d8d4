/*
 * Builds the view binding for a screen from its inflated layout and throws, naming the resource of
 * the first required child view that is missing. On creation it reports the step string
 * "gotoSingedUI" through the shared app context after the base setup. initViews only calls
 * finishCurrent from the base class.
 */
package com.seldara.viitor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import signinbinding.SignedInBinding;

public class SignedInActivity extends BaseActivity {

    // Inflate layout and create binding
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so the returned view is the layout's own root, which is cast to
        // LinearLayout below.
        View view = LayoutInflater.from(this).inflate(2131492929, null, false);
        // id is set before each lookup so that, when a lookup returns null, the exception at the
        // end names that exact view.
        int id = 2131296443;
        // This CardView and the TextView checked below only have to exist; neither is passed to
        // SignedInBinding.
        if ((CardView) ViewBindings.findChildViewById(view, 2131296443) != null) {
            LinearLayout rootLayout = (LinearLayout) view;
            id = 2131297079;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297079);
            if (recyclerView != null) {
                id = 2131297261;
                if ((TextView) ViewBindings.findChildViewById(view, 2131297261) != null) {
                    id = 2131297288;
                    TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131297288);
                    if (labelText != null) {
                        id = 2131297369;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(view, 2131297369);
                        if (valueText != null) {
                            return new SignedInBinding(rootLayout, recyclerView, labelText, valueText);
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
        finishCurrent();
    }

    // Add step tracking when Activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base class has finished its setup before the step is
        // tracked.
        appContext.toolbarHelper.track("gotoSingedUI");
    }

}
