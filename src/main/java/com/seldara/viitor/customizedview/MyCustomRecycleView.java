/*
 * Lets each list row slide sideways to reveal a delete button, and turns short taps into selection
 * toggles or item opens. On a down event, the ItemViewHolder's contentLayout becomes the layout to
 * scroll, and the delete button's width bounds the slide. Move events scroll that layout. The up
 * event either settles the row open or closed with the Scroller, or treats the gesture as a tap.
 * computeScroll drives the settle animation and finishes the swipeState transition, so it shares
 * contentLayout, scroller and swipeState with the touch handler.
 */
package com.seldara.viitor.customizedview;

import listitem.ItemViewHolder;
import listitem.SelectableItem;

import util.ItemOperations;

import adapter.ItemAdapter;

import page.ClickAction;
import page.ItemClickHandler;
import page.ItemListPage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;

public class MyCustomRecycleView extends RecyclerView {
    /**
     * Must be an ItemClickHandler when set, because the tap branch casts it to reach the page.
     * While it is null, every up event is handled as a swipe release.
     */
    public ItemClickListener itemClickListener;
    /**
     * The linear interpolator makes open and close animations move at constant speed over their
     * 200 ms.
     */
    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * Built once and set as the background of each delete button found on a down event.
     */
    public final GradientDrawable deleteBackground;
    /**
     * Coordinates of the previous event, updated at the end of onTouchEvent so each move computes
     * its delta from the event before it.
     */
    public int lastX;
    public int lastY;
    public boolean isDragging;
    /**
     * The delete button's width plus 10 px, the furthest the row may scroll; for a 120 px button
     * it is 130.
     */
    public int maxScroll;
    // 0 = closed, 1 = closing, 2 = opening, 3 = open
    public int swipeState;
    /**
     * Set when an up event starts a settle scroll, so computeScroll knows to finish the swipeState
     * transition once the scroller stops.
     */
    public boolean isFlinging;
    public boolean isHorizontalScroll;
    /**
     * Row state captured on the down event and used by the move and up events and by computeScroll
     * for the same gesture.
     */
    public ConstraintLayout contentLayout;
    public TextView deleteButton;
    public int itemPosition;
    /**
     * When false, move events are consumed without scrolling, without updating lastX and lastY,
     * and without reaching RecyclerView.
     */
    public boolean moveEnabled = true;
    /**
     * Zero means no down time is pending; it is reset after an up event that is not a swipe
     * release.
     */
    public long downTime = 0;

    public MyCustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.scroller = new Scroller(context, new LinearInterpolator());
        this.velocityTracker = VelocityTracker.obtain();


        // Eight values, one x/y pair per corner clockwise from top-left, so only the right-hand
        // corners are rounded by 10 px.
        float[] radii = {0, 0, 10, 10, 10, 10, 0, 0};

        int fillColor = Color.parseColor("#E30000");
        int strokeColor = Color.parseColor("#E30000");
        GradientDrawable drawable;
        // If building the styled drawable throws, a plain GradientDrawable is used so the field is
        // still set.
        try {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(fillColor);
            drawable.setStroke(2, strokeColor);
            drawable.setCornerRadii(radii);
        } catch (Exception ex) {
            drawable = new GradientDrawable();
        }
        deleteBackground = drawable;
    }

    @Override
    public final void U(int state) {
        // Records whether RecyclerView is dragging; the up event then treats the gesture as a
        // swipe release rather than a tap.
        isDragging = (state == SCROLL_STATE_DRAGGING);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Every event is fed to the tracker so the up event can measure the release velocity.
        velocityTracker.addMovement(e);
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a row is open or animating, a down event starts no new swipe. An open row
                // starts sliding back by maxScroll and is marked closed at once, and returning
                // false declines the gesture.
                if (swipeState != 0) {
                    if (swipeState == 3) {
                        if (contentLayout == null) return false;
                        scroller.startScroll(contentLayout.getScrollX(), 0, -maxScroll, 0, 200);
                        invalidate();
                        swipeState = 0;
                    }
                    return false;
                }

                View childView = A(x, y);
                if (childView == null) return false;

                // The cast requires the child's holder to be an ItemViewHolder; rows without a
                // contentLayout cannot be swiped.
                ItemViewHolder holder = (ItemViewHolder) J(childView);
                if (holder.contentLayout == null) return false;

                contentLayout = holder.contentLayout;
                itemPosition = holder.b();
                deleteButton = contentLayout.findViewById(R.id.selectedImageView);
                deleteButton.setBackground(deleteBackground);
                maxScroll = deleteButton.getWidth() + 10;

                deleteButton.setOnClickListener(new ClickAction(19, this));

                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!moveEnabled) return true;

                // Deltas are previous minus current, so moving the finger left gives a positive
                // changeX and opens the row further.
                int changeX = lastX - x;
                int changeY = lastY - y;

                if (contentLayout == null) return false;
                int currentScroll = contentLayout.getScrollX();

                // Only moves that are more horizontal than vertical slide the row; ties and
                // vertical moves leave it where it is.
                if (Math.abs(changeX) > Math.abs(changeY)) {
                    isHorizontalScroll = true;
                    int newScroll = currentScroll + changeX;

                    // Clamps to the range 0 to maxScroll and returns before super, so the list
                    // does not also scroll. With maxScroll 130, an offset of 120 and changeX 20,
                    // newScroll 140 snaps to 130.
                    if (newScroll <= 0) {
                        contentLayout.scrollTo(0, 0);
                        return true;
                    }
                    if (newScroll >= maxScroll) {
                        contentLayout.scrollTo(maxScroll, 0);
                        return true;
                    }
                    contentLayout.scrollBy(changeX, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Time since the down event in milliseconds, used for the tap threshold below.
                long deltaX = System.currentTimeMillis() - downTime;

                if (isHorizontalScroll || isDragging || itemClickListener == null) {
                    isHorizontalScroll = false;
                    // Computes velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();

                    if (contentLayout == null) return false;
                    int currentPos = contentLayout.getScrollX();
                    int targetPos = 0;

                    // A fast, mostly horizontal release decides by direction: velocityX -300 opens
                    // the row (state 2) and 300 closes it (state 1). Otherwise the row settles to
                    // the nearer end: with maxScroll 130, an offset of 70 opens and 60 closes,
                    // since 130 / 2 is 65.
                    if (Math.abs(velocityX) > 100 && Math.abs(velocityX) > Math.abs(velocityY)) {
                        if (velocityX <= -100) {
                            targetPos = maxScroll;
                            swipeState = 2;
                        } else if (velocityX > 100) {
                            targetPos = 0;
                            swipeState = 1;
                        }
                    } else {
                        if (currentPos < maxScroll / 2) {
                            targetPos = 0;
                            swipeState = 1;
                        } else {
                            targetPos = maxScroll;
                            swipeState = 2;
                        }
                    }
                    // Animates from the current offset to the target over 200 ms; computeScroll
                    // applies each step.
                    scroller.startScroll(currentPos, 0, targetPos - currentPos, 0, 200);
                    isFlinging = true;
                    invalidate();
                    // Clears the samples so the next gesture's velocity starts fresh.
                    velocityTracker.clear();
                } else {
                    // A tap counts only if released within 200 ms of the down event, or if no down
                    // time is recorded.
                    if (downTime == 0 || deltaX < 200) {
                        ItemListPage page = ((ItemClickHandler) itemClickListener).page;
                        ItemAdapter adapter = page.adapter;
                        if (adapter.selectionMode) {
                            // In selection mode a tap toggles the item's selection
                            SelectableItem item = adapter.items.get(itemPosition);
                            if (item != null) {
                                // XOR with true flips the flag.
                                item.selected ^= true;
                                adapter.d();
                            }
                        } else {
                            SelectableItem item = adapter.items.get(itemPosition);
                            if (item != null) {
                                // Outside selection mode, a tap opens the item by its id, using
                                // the page's context and list type.
                                ItemOperations.openItem(page.context, item.id, page.listType);
                            }
                        }
                    }
                    downTime = 0;
                }
                break;
        }

        lastX = x;
        lastY = y;
        // RecyclerView still receives every event that reaches this point, so list scrolling and
        // the dragging state passed to U keep working.
        return super.onTouchEvent(e);
    }

    @Override
    public final void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame moves the row and
        // invalidates to request the next frame.
        if (scroller.computeScrollOffset()) {
            contentLayout.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (isFlinging) {
            isFlinging = false;
            if (swipeState == 1) {
                swipeState = 0;
            }
            if (swipeState == 2) {
                swipeState = 3;
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Obtains a new tracker after one was released on detach, so touch handling works again
        // once the view is reattached.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Releases the tracker; onAttachedToWindow obtains a new one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    public void setAbleMove(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    public void setOnItemClickListen(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Declares no methods; onTouchEvent casts the listener to ItemClickHandler to reach its page.
     */
    public interface ItemClickListener {
    }
}
