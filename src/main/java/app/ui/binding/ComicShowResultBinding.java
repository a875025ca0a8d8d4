/*
 * getRoot returns the root as a plain View, as the ViewBinding interface requires; no lookup or
 * inflation happens in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of the comic result page: the page pager and the thumbnail strip under a ConstraintLayout
 * root. The constructor only assigns them.
 */
public final class ComicShowResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final View lineView;

  @NonNull
  public final ViewPager2 pager;

  public ComicShowResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull RecyclerView thumbnailList,
      @NonNull View lineView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.thumbnailList = thumbnailList;
    this.lineView = lineView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
