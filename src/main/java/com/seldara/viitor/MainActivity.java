/*
 * Keeps three fragments in one container under a bottom navigation bar and shows one at a time.
 * initFragments fills the list in a fixed order, adds the first fragment and gives the nav view a
 * listener built with this activity. switchFragment takes a position in that list. Each fragment
 * is added only on its first selection and is hidden or shown after that, so it is never
 * recreated. currentFragment is shared state: switchFragment replaces it, and onResume and onStop
 * pass those events on to it.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seldara.viitor.fragment.BaseFragment;
import com.seldara.viitor.fragment.VideoFragment;
import com.seldara.viitor.fragment.VoiceFragment;
import com.seldara.viitor.fragment.ThirdFragment;
import databinding.MainActivityBinding;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * The order here sets what each position means to switchFragment. Valid positions are 0 to 2,
     * and any other index makes get throw IndexOutOfBoundsException.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Null until initFragments runs. onResume and onStop cast it to BaseFragment, so every
     * fragment in the list must extend it.
     */
    public Fragment currentFragment;

    // Hides the current fragment, then shows the selected one or adds it if it was never added.
    public static void switchFragment(MainActivity mainActivity, int position) {
        e.d0_2 host = mainActivity.t;
        // Null only before initFragments. After that, every switch first hides the fragment that
        // was showing.
        if (mainActivity.currentFragment != null) {
            FragmentManager fragmentManager = host.x();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            Fragment previous = mainActivity.currentFragment;
            FragmentManager attached = previous.mFragmentManager;
            if (attached != null && attached != transaction.mManager) {
                throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                        + previous.toString() + " is already attached to a FragmentManager.");
            }
            // op 4: hide
            transaction.addOp(new FragmentTransaction.Op(4, previous));
            transaction.commitInternal(false);
        }
        // Set before the commit, so it already points at the new fragment. For example, choosing
        // position 1 from the start hides VoiceFragment, finds VideoFragment not added and adds
        // it. Choosing 0 again hides VideoFragment and shows VoiceFragment, which is already
        // added.
        mainActivity.currentFragment = (Fragment) mainActivity.fragments.get(position);
        if (((Fragment) mainActivity.fragments.get(position)).isAdded()) {
            FragmentManager fragmentManager2 = host.x();
            BackStackRecord transaction2 = new BackStackRecord(fragmentManager2);
            Fragment next = mainActivity.currentFragment;
            FragmentManager attached2 = next.mFragmentManager;
            if (attached2 != null && attached2 != transaction2.mManager) {
                throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                        + next.toString() + " is already attached to a FragmentManager.");
            }
            // op 5: show
            transaction2.addOp(new FragmentTransaction.Op(5, next));
            transaction2.commitInternal(false);
            return;
        }
        // Reached on a fragment's first selection. It is added into the nav host container with no
        // tag.
        FragmentManager fragmentManager3 = host.x();
        BackStackRecord transaction3 = new BackStackRecord(fragmentManager3);
        // op 1: add
        transaction3.doAddOp(R.id.nav_host_fragment_activity_main, mainActivity.currentFragment, null, 1);
        transaction3.commitInternal(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The client is deleted before the release call, and started is reset last. System.exit
        // then ends the whole process.
        rtvtUtils.client.delete();
        rtvtUtils.release();
        rtvtUtils.started = false;
        System.exit(0);
    }

    @Override
    public final ViewBinding createViewBinding() {
        // There is no parent, so the root is kept on its own and cast below. A root that is not a
        // ConstraintLayout throws ClassCastException.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.activity_main1, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int id = R.id.nav_view;
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(inflate, R.id.nav_view);
        if (bottomNavigationView != null) {
            return new MainActivityBinding(constraintLayout, bottomNavigationView);
        }
        // Reached only when the layout has no nav_view child. The message carries the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initFragments() {
        this.fragments.add(new VoiceFragment());
        this.fragments.add(new VideoFragment());
        this.fragments.add(new ThirdFragment());
        this.currentFragment = (Fragment) this.fragments.get(0);
        e.d0_2 host = this.t;
        FragmentManager fragmentManager = host.x();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // op 1: add
        transaction.doAddOp(R.id.nav_host_fragment_activity_main, this.currentFragment, null, 1);
        transaction.commitInternal(false);
        ((MainActivityBinding) this.binding).navView.setOnItemSelectedListener(new MainNavListener(this));
    }

    @Override
    public final void onResume() {
        // Only the visible fragment is told. Hidden ones get no resume or stop call.
        super.onResume();
        ((BaseFragment) this.currentFragment).onActivityResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((BaseFragment) this.currentFragment).onActivityStop();
    }
}
