/*
 * Keeps the image viewer's views together: a ViewPager2 for full images, a thumbnail RecyclerView,
 * four action icons, and the page and date labels. The constructor only stores what it is given.
 * getRoot returns the ConstraintLayout, typed as such so callers need no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of the camera history image viewer (res/layout/activity_show_pic_pager.xml).
 * ShowCompletePicActivity looks the views up itself and hands them to the constructor.
 */
public final class ShowCompletePicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four action buttons are named only by position and are all ImageViews. Their order in the
   * constructor call alone decides which icon each field holds.
   */
  @NonNull
  public final ImageView firstActionButton;

  @NonNull
  public final ImageView secondActionButton;

  @NonNull
  public final ImageView thirdActionButton;

  @NonNull
  public final ImageView fourthActionButton;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final TextView pageIndexText;

  @NonNull
  public final TextView dateText;

  /**
   * imagePager is a ViewPager2, which is backed by a RecyclerView. Both it and thumbnailList
   * therefore take RecyclerView.Adapter instances.
   */
  @NonNull
  public final ViewPager2 imagePager;

  public ShowCompletePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstActionButton, @NonNull ImageView secondActionButton,
      @NonNull ImageView thirdActionButton, @NonNull ImageView fourthActionButton,
      @NonNull RecyclerView thumbnailList, @NonNull TextView pageIndexText,
      @NonNull TextView dateText, @NonNull ViewPager2 imagePager) {
    this.rootView = rootView;
    this.firstActionButton = firstActionButton;
    this.secondActionButton = secondActionButton;
    this.thirdActionButton = thirdActionButton;
    this.fourthActionButton = fourthActionButton;
    this.thumbnailList = thumbnailList;
    this.pageIndexText = pageIndexText;
    this.dateText = dateText;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
