/*
 * Turns rows of a RecyclerView into horizontally swipeable items, one row at a time. On
 * ACTION_DOWN it finds the SelectableItemHolder under the finger, keeps its rootLayout as
 * contentView, works out how far the row may slide (revealWidth) and attaches click listeners to
 * the row's action, delete and edit views. ACTION_MOVE scrolls that layout between 0 and
 * revealWidth when horizontal travel dominates. ACTION_UP either reports a tap to itemListener or
 * starts a 200 ms Scroller animation to the open or closed end, and computeScroll drives that
 * animation and advances swipeState when it ends. Gesture state lives in fields that persist
 * between the events of one gesture, and a single Scroller and VelocityTracker serve every row.
 */
package com.seldara.viitor.myview;

import app.dispatch3.TaskRunnable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.SelectableItemHolder;
import com.seldara.viitor.utils.RTVTUtils;


public class MyCustomRecycleView extends RecyclerView {

    /**
     * Layout of the row being touched or swiped, taken from the holder's rootLayout on ACTION_DOWN
     * and scrolled directly by this view; only one row is tracked at a time.
     */
    public ConstraintLayout contentView;
    /**
     * Adapter position of the touched row, or -1 (equal to RecyclerView.NO_POSITION) when no row
     * is pending; reported to itemListener on ACTION_UP.
     */
    public int pendingPosition = -1;

    // ================= 点击事件监听 =================
    public interface ItemActionListener {
        /**
         * Called on ACTION_UP when the press began on the visible check box, with the check box as
         * clickedView, or the row layout if no target view was kept.
         */
        void onItemClick(int position, View clickedView);

        /**
         * Called on ACTION_UP for a plain tap that neither swiped the row nor dragged the list.
         */
        void onItemTouchUp(int position);

        default void onItemSelected(int position) {

        }

        default void onItemUnselected(int position) {

        }

        default void onItemActivated(int position) {
        }

        void onItemSwiping(ConstraintLayout item, int position, float dx, float totalDx);
    }


    /**
     * May be null; every callback made in this class is guarded by a null check.
     */
    public ItemActionListener itemListener;

    // ================= 滑动状态 =================
    private static final int SWIPE_CLOSED = 0;
    /**
     * A release that settles the row back to 0 sets SWIPE_OPEN, which becomes SWIPE_CLOSED when
     * the animation ends. A release that settles at revealWidth sets SWIPE_OPEN_DELETE, which
     * becomes SWIPE_SETTLING_AFTER_OPEN, and then the next ACTION_DOWN closes the row instead of
     * starting a gesture.
     */
    private static final int SWIPE_OPEN = 1;
    private static final int SWIPE_OPEN_DELETE = 2;
    private static final int SWIPE_SETTLING_AFTER_OPEN = 3;

    public int swipeState = SWIPE_CLOSED;
    /**
     * Maximum horizontal scroll of contentView in pixels, recomputed on each accepted ACTION_DOWN;
     * with 0 the row cannot leave scroll position 0.
     */
    public int revealWidth;

    // ================= 系统 =================
    public final Scroller scroller;
    public boolean isSwiping;     // 是否已经判定为“横向滑动”
    public boolean isDragging;    // 是否处于 RecyclerView 纵向拖动状态
    public boolean isSettling;    // 是否正在松手后回弹 / 自动归位
    /**
     * System touch slop in pixels; moving further than this from the down point, on either axis,
     * cancels the pending long-press task.
     */
    public final int touchSlop;
    /**
     * Obtained once in the constructor and reused for every gesture; it is cleared after a settle,
     * a selection or a check-box click, and on detach.
     */
    public final VelocityTracker velocityTracker;
    /**
     * Coordinates of the previous event, so each ACTION_MOVE scrolls by the difference from them;
     * they are updated only when onTouchEvent reaches its end.
     */
    public int lastTouchX, lastTouchY;


    public View backView;
    public final GradientDrawable deleteBackground;

    /**
     * While true, ACTION_MOVE does no swiping and ACTION_UP only clears the flag; within this
     * class it is only ever reset to false.
     */
    public boolean isLocked;
    /**
     * Raw screen coordinates of ACTION_DOWN; ACTION_MOVE compares against them to decide when to
     * cancel the pending long press.
     */
    public float downRawX, downRawY;
    /**
     * True when ACTION_DOWN landed inside the visible check box; such a press never swipes and
     * posts no long-press task.
     */
    public boolean isPressOnTarget;
    /**
     * When false, ACTION_MOVE returns true before any scrolling and before super, so neither the
     * row nor the list moves on that event.
     */
    public boolean movable = true;

    public View pressTarget;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held so that cancelPendingLongPress can remove it from mainHandler.
     */
    public TaskRunnable pendingLongPress;


    public MyCustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Linear interpolation gives the settle animations a constant speed.
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float r = 10;
        // Eight values, one x/y pair per corner; only the middle two corners get the 10-unit
        // radius.
        float[] radii = new float[]{0, 0, r, r, r, r, 0, 0};

        deleteBackground = RTVTUtils.INSTANCE.createRoundRectDrawable(
                Color.parseColor("#E30000"),
                Color.parseColor("#E30000"),
                radii
        );

    }

    // =====================================================
    // 工具方法
    // =====================================================
    public final void cancelPendingLongPress() {
        // Removing the callback and nulling the field makes repeated calls do nothing.
        if (pendingLongPress != null) {
            mainHandler.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }

    /**
     * Snaps the tracked row back to 0 without animation and clears the pending row and press
     * state, so the next ACTION_DOWN starts fresh.
     */
    public final void resetSwipeState() {

        cancelPendingLongPress();

        isLocked = false;
        isPressOnTarget = false;
        pressTarget = null;

        if (contentView != null) {
            contentView.scrollTo(0, 0);
        }

        swipeState = SWIPE_CLOSED;
        pendingPosition = -1;
    }

    public void setAbleMove(boolean yes) {
        this.movable = yes;
    }


    // =====================================================
    // 滑动动画驱动
    // =====================================================
    @Override
    public final void computeScroll() {
        // Called while the view draws. While the Scroller runs, each frame copies its current
        // offset to the row layout and invalidates to request another frame.
        if (scroller.computeScrollOffset()) {
            if (contentView != null) {
                contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
        } else {
            // 只要本次 settle 动画结束，就统一处理
            if (isSettling) {
                // Clearing the flag here applies the state change only once, on the first frame
                // after the animation has finished.
                isSettling = false;

                if (swipeState == SWIPE_OPEN) {
                    swipeState = SWIPE_CLOSED;
                } else if (swipeState == SWIPE_OPEN_DELETE) {
                    swipeState = SWIPE_SETTLING_AFTER_OPEN;
                }

            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        velocityTracker.clear();
        super.onDetachedFromWindow();
    }

    // =====================================================
    // 关键：检测是否处于纵向滚动
    // =====================================================
    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // A drag of the list itself cancels the pending long press, and isDragging also blocks the
        // tap and check-box callbacks on ACTION_UP.
        isDragging = state == SCROLL_STATE_DRAGGING;
        if (isDragging) {
            cancelPendingLongPress();
        }

    }

    // =====================================================
    // 触摸事件
    // =====================================================
    @Override
    public final boolean onTouchEvent(MotionEvent e) {

        // Every event is added, so the velocity read on ACTION_UP covers everything since the
        // tracker was last cleared.
        velocityTracker.addMovement(e);
        // View-relative coordinates drive the swipe distance; raw screen coordinates are used
        // separately for the slop and check-box tests.
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // ===== 非关闭状态时不处理按下；已展开则收回 =====
                if (swipeState != SWIPE_CLOSED) {
                    // Only the state left by settling open reacts. It animates the row back by
                    // revealWidth from its current scroll (for example 108 to 0 over 200 ms) and
                    // marks it closed. The down event is refused either way, so this tap starts no
                    // gesture.
                    if (swipeState == SWIPE_SETTLING_AFTER_OPEN) {
                        if (contentView == null) {
                            return false;
                        }
                        int currentX = contentView.getScrollX();
                        scroller.startScroll(
                                currentX, 0,
                                -revealWidth, 0,
                                200
                        );
                        invalidate();
                        swipeState = SWIPE_CLOSED;
                    }
                    return false;
                }

                // Only rows whose holder is a SelectableItemHolder with a rootLayout and a valid
                // adapter position take part; other presses are refused.
                View child = findChildViewUnder(x, y);
                if (child == null) {
                    return false;
                }

                RecyclerView.ViewHolder vh =
                        getChildViewHolder(child);

                if (!(vh instanceof SelectableItemHolder)) {
                    return false;
                }

                SelectableItemHolder holder = (SelectableItemHolder) vh;

                ConstraintLayout rootLayout = holder.rootLayout;
                if (rootLayout == null) {
                    return false;
                }
                // contentView is set before the position check, so it points at this row even when
                // the press is then refused.
                contentView = rootLayout;
                pendingPosition = holder.getAdapterPosition();
                if (pendingPosition == RecyclerView.NO_POSITION) {
                    return false;
                }
                // With a left action container, that container's width plus its start margin sets
                // revealWidth; without one, the row-actions view's width plus 10 pixels does.
                View leftView = contentView.findViewById(R.id.left_action_container);
                backView = contentView.findViewById(R.id.ui_row_actions);
                // ================= 右侧固定显示 =================
                if (leftView != null) {
                    // A GONE container has nothing to reveal, so the row stays pinned.
                    if (leftView.getVisibility() == View.GONE) {
                        revealWidth = 0;
                    } else {
                        int leftWidth = leftView.getWidth();
                        // Before the first layout the width is 0, so the view is measured
                        // unconstrained to get its natural width.
                        if (leftWidth <= 0) {
                            leftView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            );
                            leftWidth = leftView.getMeasuredWidth();
                        }

                        int marginStart = 0;
                        ViewGroup.LayoutParams rawParams = leftView.getLayoutParams();
                        if (rawParams instanceof ViewGroup.MarginLayoutParams) {
                            marginStart = ((ViewGroup.MarginLayoutParams) rawParams).getMarginStart();
                        }

                        // Example: a 96 px container with a 12 px start margin gives revealWidth
                        // 108; a negative margin counts as 0.
                        revealWidth = leftWidth + Math.max(0, marginStart);
                    }
                } else if (backView != null) {
                    backView.setBackground(deleteBackground);
                    // Example: a laid-out 80 px actions view gives 90; a view with no width yet is
                    // measured, and its measured width plus 10 is used.
                    revealWidth = backView.getWidth() > 0 ? backView.getWidth() + 10 : 0;

                    if (revealWidth <= 0) {
                        backView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        );
                        revealWidth = backView.getMeasuredWidth() + 10;
                    }
                } else {
                    revealWidth = 0;
                }

                if (backView != null) {
                    // Listeners are attached again on every accepted press, so they refer to the
                    // holder of the current gesture.
                    backView.setOnClickListener(new RowActionClickListener(this, holder, 0));
                }
                // ================= 左侧删除点击 =================
                View delete = contentView.findViewById(R.id.delete_wrapper);
                if (delete != null) {
                    delete.setOnClickListener(new DeleteClickListener(this, holder));
                }
                // ================= 编辑点击 =================
                View edit = contentView.findViewById(R.id.edit_wrapper);
                if (edit != null) {
                    edit.setOnClickListener(new EditClickListener(this, holder));
                }

                // ===== 长按 =====
                System.currentTimeMillis();
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                // The hit test compares the check box's on-screen rectangle with the raw touch
                // point, so it does not depend on how deeply the box is nested in the row.
                View checkView = child.findViewById(R.id.check_box);
                boolean pressCheckBox = false;
                if (checkView != null && checkView.getVisibility() == View.VISIBLE) {
                    int[] loc = new int[2];
                    checkView.getLocationOnScreen(loc);
                    float rawX = e.getRawX();
                    float rawY = e.getRawY();

                    int left = loc[0];
                    int top = loc[1];
                    int right = left + checkView.getWidth();
                    int bottom = top + checkView.getHeight();

                    // Edges are inclusive: a touch exactly on the border counts as on the check
                    // box.
                    pressCheckBox =
                            rawX >= left && rawX <= right &&
                                    rawY >= top && rawY <= bottom;
                }
                isPressOnTarget = pressCheckBox;
                pressTarget = isPressOnTarget ? checkView : null;

                // A press on the check box is left for ACTION_UP to report as a click. Any other
                // press schedules the long-press task for 400 ms, replacing one that is still
                // pending.
                if (!isPressOnTarget) {
                    cancelPendingLongPress();
                    isLocked = false;

                    pendingLongPress = new TaskRunnable(2, this);
                    mainHandler.postDelayed(pendingLongPress, 400);
                }


                break;

            case MotionEvent.ACTION_MOVE:

                // A press that began on the check box never swipes the row.
                if (isPressOnTarget) {
                    break;
                }

                float dx0 = Math.abs(e.getRawX() - downRawX);
                float dy0 = Math.abs(e.getRawY() - downRawY);
                // Example with touchSlop 8: a 9 px move in raw coordinates along either axis
                // cancels the long press.
                if (dx0 > touchSlop || dy0 > touchSlop) {
                    cancelPendingLongPress();
                    isPressOnTarget = false;
                }

                if (isLocked) {
                    break;
                }

                if (!movable) return true;

                // dx is positive when the finger moves toward the left, and adding it to scrollX
                // slides the row content left.
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;

                if (contentView == null) return false;

                int scrollX = contentView.getScrollX();

                // Only a move with more horizontal than vertical travel since the previous event
                // swipes. Once one does, isSwiping stays set until ACTION_UP or ACTION_CANCEL.
                if (Math.abs(dx) > Math.abs(dy)) {
                    isSwiping = true;

                    // Example with revealWidth 108 and scrollX 100: dx 5 scrolls to 105, dx 20
                    // gives 120 and is pinned at 108, and dx -120 gives -20 and is pinned at 0.
                    // The pinned cases return without updating lastTouchX/Y or passing the event
                    // to the list.
                    int target = scrollX + dx;

                    // ===== 禁止往左划出 0 =====
                    if (target <= 0) {
                        contentView.scrollTo(0, 0);
                        return true;
                    }

                    // ===== 按 revealWidth 限制最大可滑动距离 =====

                    // 左侧：最大只能到 revealWidth
                    if (target >= revealWidth) {
                        contentView.scrollTo(revealWidth, 0);
                        return true;
                    }

                    contentView.scrollBy(dx, 0);

                }
                break;

            case MotionEvent.ACTION_UP:

                // Lifting the finger always ends the long-press wait.
                cancelPendingLongPress();

                // 1. 已处于长按选择模式时，单击只负责选择
                if (isLocked) {
                    isLocked = false;
                    isSwiping = false;
                    velocityTracker.clear();
                    break;
                }

                // 2. 选择框按压：无论是否长按过，都走 CB 点击
                if (isPressOnTarget && !isDragging && itemListener != null && pendingPosition != RecyclerView.NO_POSITION && contentView != null) {
                    itemListener.onItemClick(
                            pendingPosition,
                            pressTarget != null ? pressTarget : contentView
                    );
                    isPressOnTarget = false;
                    pressTarget = null;
                    isSwiping = false;
                    velocityTracker.clear();
                    return true;
                }

                // 3. 普通点击：没有滑动 / 没有进入长按选择模式
                if (!isSwiping && !isDragging && itemListener != null) {

                    if (pendingPosition != RecyclerView.NO_POSITION && contentView != null) {
                        if (isPressOnTarget) {
                            itemListener.onItemClick(
                                    pendingPosition,
                                    pressTarget != null ? pressTarget : contentView
                            );
                        } else {
                            itemListener.onItemTouchUp(pendingPosition);
                        }

                        isPressOnTarget = false;
                        pressTarget = null;
                    } else {
                        isPressOnTarget = false;
                    }
                    break;
                }

                isSwiping = false;

                // Velocities are in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();

                if (contentView == null) return false;

                scrollX = contentView.getScrollX();

                int destX;

                // A release faster than 100 px/s horizontally, and faster horizontally than
                // vertically, is decided by its direction. Otherwise the row goes to the nearer
                // end, with half of revealWidth counted as open.
                float FLING_VELOCITY = 100f;

                if (
                        Math.abs(vx) > FLING_VELOCITY &&
                                Math.abs(vx) > Math.abs(vy)
                ) {
                    // ===== 左滑意图 =====
                    if (vx <= -FLING_VELOCITY) {
                        // Leftward fling: animate to revealWidth, for example from 40 with
                        // revealWidth 108 the scroller moves by 68.
                        destX = revealWidth - scrollX;
                        swipeState = SWIPE_OPEN_DELETE;
                    } else {
                        // Rightward fling: moving by -scrollX brings the row back to 0.
                        destX = -scrollX;
                        swipeState = SWIPE_OPEN;
                    }
                } else {
                    // Example with revealWidth 108: a release at 54 or more settles open and one
                    // at 53 closes; with revealWidth 0 the row always closes.
                    if (revealWidth > 0 && scrollX >= revealWidth / 2) {
                        destX = revealWidth - scrollX;
                        swipeState = SWIPE_OPEN_DELETE;
                    } else {
                        destX = -scrollX;
                        swipeState = SWIPE_OPEN;
                    }
                }

                scroller.startScroll(
                        scrollX, 0,
                        destX, 0,
                        200

                );
                // isSettling lets computeScroll advance swipeState once this animation finishes.
                isSettling = true;
                invalidate();
                velocityTracker.clear();
                break;

            default:

                // Other actions reset the press state. ACTION_CANCEL also snaps the row to 0
                // without animation and leaves swipeState as it was.
                cancelPendingLongPress();
                isLocked = false;
                isPressOnTarget = false;
                if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    isSwiping = false;
                    if (contentView != null) {
                        contentView.scrollTo(0, 0);
                    }
                }
                break;
        }

        // Stored last so the next ACTION_MOVE measures from this event; passing the event to super
        // keeps the list's own vertical scrolling working.
        lastTouchX = x;
        lastTouchY = y;
        return super.onTouchEvent(e);
    }

    // =====================================================
    // 对外接口
    // =====================================================


    public void setOnItemClickListen(ItemActionListener listener) {
        this.itemListener = listener;
    }
}
