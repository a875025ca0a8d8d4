/*
 * Shows a text view that, when its text runs past a set number of lines, is clamped to those lines
 * and paired with a toggle view. setText flags a new measure, and the next onMeasure records the
 * full text height and the collapsed layout height, and shows the toggle only when it is needed. A
 * click flips isCollapsed, updates the indicator and runs an ExpandAnimation that drives the
 * layout height each frame. While that animation runs, touches are kept from the children.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorResourceIds;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Values of the toggle-type attribute read in the constructor; any other value makes the
     * constructor throw.
     */
    public static final int EXPAND_INDICATOR_IMAGE_BUTTON = 0;

    public static final int EXPAND_INDICATOR_TEXT_VIEW = 1;

    private static final int MAX_COLLAPSED_LINES = 8;

    private static final int DEFAULT_ANIM_DURATION = 300;

    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    public TextView textView;
    public View toggleView;

    public final int collapsedLines;

    public final int animDuration;

    public final float fadeAlpha;

    public boolean isCollapsed = true;

    public final ExpandIndicator indicator;

    public int textViewId = R.id.expandable_text;

    public int toggleViewId = R.id.expand_collapse;

    /**
     * Full height of the text view with every line, including compound padding, set by onMeasure.
     */
    public int expandedHeight;

    /**
     * Measured height of the whole layout in the collapsed state, and the target of a collapse
     * animation.
     */
    public int collapsedHeight;

    /**
     * Layout height minus text view height, the space taken by the toggle and padding; it is
     * subtracted from the animated height to get the text's max height.
     */
    public int extraHeight;

    /**
     * Set by setText so the next onMeasure recomputes the heights, and cleared there so the work
     * runs once per text.
     */
    public boolean needsMeasure;

    public final boolean textClickable;


    /**
     * True from a toggle click until the animation ends; onInterceptTouchEvent returns it.
     */
    public boolean isAnimating;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViitorResourceIds.attrIds);
        // indices refer to the attributes of the styleable array
        this.collapsedLines = typedArray.getInt(8, MAX_COLLAPSED_LINES);
        this.animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        this.fadeAlpha = typedArray.getFloat(0, DEFAULT_ANIM_ALPHA_START);
        this.textViewId = typedArray.getResourceId(7, R.id.expandable_text);
        this.toggleViewId = typedArray.getResourceId(3, R.id.expand_collapse);
        this.textClickable = typedArray.getBoolean(5, true);
        ExpandIndicator indicator;
        int toggleType;
        // Defaults to 0, the image button indicator; indices 4 and 2 give the expand and collapse
        // drawables or strings for either type.
        toggleType = typedArray.getInt(6, 0);
        switch (toggleType) {
            case EXPAND_INDICATOR_IMAGE_BUTTON:
                Drawable expandDrawable = typedArray.getDrawable(4);
                Drawable collapseDrawable = typedArray.getDrawable(2);
                if (expandDrawable == null) expandDrawable = getContext().getResources().getDrawable(R.drawable.arrow_down_xi,
                        getContext().getTheme());
                if (collapseDrawable == null) collapseDrawable = getContext().getResources().getDrawable(R.drawable.arrow_up_xi,
                        getContext().getTheme());
                indicator = new ImageExpandIndicator(expandDrawable, collapseDrawable);
                break;
            case EXPAND_INDICATOR_TEXT_VIEW:
                String expandText = typedArray.getString(4);
                String collapseText = typedArray.getString(2);
                indicator = new TextExpandIndicator(expandText, collapseText);
                break;
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        this.indicator = indicator;
        typedArray.recycle();
        setOrientation(VERTICAL);
        // Stays hidden until setText receives non-empty text.
        setVisibility(GONE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout, and the toggle must be an ImageButton
        // or a TextView to match the indicator type, or bindView's cast fails.
        this.textView = (TextView) findViewById(this.textViewId);
        if (this.textClickable) {
            this.textView.setOnClickListener(this);
        } else {
            this.textView.setOnClickListener(null);
        }
        this.toggleView = findViewById(this.toggleViewId);
        this.indicator.bindView(this.toggleView);
        // Passes isCollapsed, so the initial true state selects the expand drawable or
        // expandedText.
        this.indicator.setExpanded(isCollapsed);
        this.toggleView.setOnClickListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally unless setText asked for a new measure and the view is shown.
        if (!this.needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        this.needsMeasure = false;
        this.toggleView.setVisibility(GONE);
        // The first pass runs with the toggle hidden and no line limit, to learn the full line
        // count.
        this.textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text needs no toggle, so it stays GONE and this pass's size stands.
        if (this.textView.getLineCount() <= this.collapsedLines) {
            return;
        }

        TextView textView = this.textView;
        Layout layout = textView.getLayout();
        // The top of the line after the last is the bottom of the text: for 12 lines of 20 px with
        // 4 px compound padding above and below, expandedHeight is 240 + 4 + 4 = 248.
        int lineTop = layout.getLineTop(textView.getLineCount());
        int compoundPaddingTop = textView.getCompoundPaddingTop() + lineTop;
        this.expandedHeight = textView.getCompoundPaddingBottom() + compoundPaddingTop;

        if (this.isCollapsed) {
            this.textView.setMaxLines(this.collapsedLines);
        }
        this.toggleView.setVisibility(VISIBLE);
        // The second pass measures the clamped text with the toggle visible, which gives the
        // collapsed layout height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.isCollapsed) {
            // Heights are only known after layout, so extraHeight is read in a posted runnable.
            this.textView.post(new Runnable() {

                @Override
                public final void run() {
                    extraHeight = getHeight() - textView.getHeight();
                }
            });
            this.collapsedHeight = getMeasuredHeight();
        }
    }

    public CharSequence getText() {
        if (this.textView == null) {
            return "";
        }
        return this.textView.getText();
    }

    public void setText(CharSequence text) {
        // Must run after inflation and once layout params exist, since it uses both.
        this.needsMeasure = true;
        this.textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        clearAnimation();
        // Undoes the fixed pixel height left by an animation so the new text can size the layout.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing when the text fits and the toggle is hidden.
        if (this.toggleView.getVisibility() != VISIBLE) {
            return;
        }
        this.isCollapsed = !this.isCollapsed;
        this.indicator.setExpanded(this.isCollapsed);

        this.isAnimating = true;

        Animation animation;
        if (this.isCollapsed) {
            // Collapsing shrinks from the current height to the recorded collapsedHeight.
            int viewHeight = getHeight();
            animation = new ExpandAnimation(this, viewHeight, this.collapsedHeight);
        } else {
            // Expanding grows by the text's missing height: a layout of 200, a text view of 160
            // and an expandedHeight of 248 give a target of 288.
            int viewHeight = getHeight() + this.expandedHeight - this.textView.getHeight();
            animation = new ExpandAnimation(this, getHeight(), viewHeight);
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public final void onAnimationEnd(Animation animation) {
                clearAnimation();
                isAnimating = false;
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                textView.setAlpha(fadeAlpha);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Each frame sets the given view's layout height, and the text's max height, to a value
     * between the start and end heights.
     */
    public final class ExpandAnimation extends Animation {
        public final View view;
        public final int startHeight;
        public final int endHeight;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        public final void applyTransformation(float b, Transformation transformation) {
            // b is the interpolated time from 0 to 1; with start 200, end 288 and b 0.5 the height
            // is 244, and the text gets 244 minus extraHeight.
            int height = (int) ((this.endHeight - this.startHeight) * b + this.startHeight);
            ExpandableTextView.this.textView.setMaxHeight(height - ExpandableTextView.this.extraHeight);
            // Skips alpha changes when fadeAlpha is exactly 1; otherwise a fadeAlpha of 0.7 at b
            // 0.5 gives 0.85.
            int compareResult = Float.compare(fadeAlpha, 1f);

            if (compareResult != 0) {
                ExpandableTextView.this.textView.setAlpha((1f - fadeAlpha) * b + fadeAlpha);
            }

            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = height;
            this.view.requestLayout();
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {

            super.initialize(width, height, parentWidth, parentHeight);
        }
    }

    /**
     * bindView must be called with the toggle view before setExpanded, which uses the bound view.
     */
    public interface ExpandIndicator {

        void bindView(View view);

        void setExpanded(boolean expanded);

    }

    public static final class ImageExpandIndicator implements ExpandIndicator {

        public final Drawable expandedDrawable;

        public final Drawable collapsedDrawable;

        public ImageButton imageButton;

        public ImageExpandIndicator(Drawable expandedDrawable, Drawable collapsedDrawable) {
            this.expandedDrawable = expandedDrawable;
            this.collapsedDrawable = collapsedDrawable;
        }

        @Override
        public final void bindView(View view) {
            ImageButton imageButton = (ImageButton) view;
            this.imageButton = imageButton;
        }

        @Override
        public final void setExpanded(boolean expanded) {
            Drawable drawable = expanded ? this.expandedDrawable : this.collapsedDrawable;
            this.imageButton.setImageDrawable(drawable);
        }

    }

    public static final class TextExpandIndicator implements ExpandIndicator {

        public final String expandedText;

        public final String collapsedText;

        public TextView textView;

        public TextExpandIndicator(String expandedText, String collapsedText) {
            this.expandedText = expandedText;
            this.collapsedText = collapsedText;
        }

        @Override
        public final void bindView(View view) {
            TextView textView = (TextView) view;
            this.textView = textView;
        }

        @Override
        public final void setExpanded(boolean collapsed) {
            // True selects expandedText and false selects collapsedText; either may be null when
            // its attribute was not set.
            String expandText = collapsed ? this.expandedText : this.collapsedText;
            this.textView.setText(expandText);
        }

    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {


        // Intercepts all touches while an expand or collapse runs, so children get none; otherwise
        // children receive them.
        return isAnimating;
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public interface OnExpandStateChangeListener {
    }
}
