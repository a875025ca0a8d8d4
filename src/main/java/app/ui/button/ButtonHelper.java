/*
 * Builds and maintains a MaterialButton's layered background. The background is a RippleDrawable
 * whose content is an inset stack of two MaterialShapeDrawables and whose mask is a third shape.
 * rebuildBackground creates the whole stack from the stored fields and installs it on the button.
 * updatePadding, updateShapeAppearance and updateColors then rebuild that stack or change it in
 * place. getLayer is the shared way back into the stack, and it returns null until
 * rebuildBackground has run, so the in-place updates change nothing before then. Callers set the
 * public fields first and then call the matching method.
 */
package app.ui.button;

import appearance.ShapeAppearance;
import color.ColorResolver;
import ripple.RippleUtils;
import theme.ActionTarget;
import app.payment.widget.ComicCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import shape.ShapeableDrawable;

import java.lang.ref.WeakReference;

public final class ButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ShapeAppearance shapeAppearance;
    public ComicCallback strokeShape;
    /**
     * Read only at rebuild time, where it passes through RippleUtils.sanitizeRippleColor before
     * becoming the ripple color.
     */
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * Used as the stroke width of both shape layers in rebuildBackground and updateColors,
     * converted to float there.
     */
    public int cornerRadius;
    /**
     * The four insets surround the shape stack through an InsetDrawable; updatePadding also shifts
     * the button's padding by their change.
     */
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;
    /**
     * Handed to applyElevation on the main layer after each rebuild.
     */
    public int rippleAlpha;
    /**
     * Null until rebuildBackground runs; getLayer and updateShapeAppearance treat null as nothing
     * to update.
     */
    public RippleDrawable rippleDrawable;
    public boolean checked;
    /**
     * The ripple's mask shape, tinted opaque white (-1); a new one replaces it on every rebuild.
     */
    public MaterialShapeDrawable innerShape;
    /**
     * When true, the lower layer's stroke color is resolved from the theme through
     * ActionTarget.resolve; when false it is 0, fully transparent.
     */
    public boolean useThemeColor = false;
    /**
     * When true, updatePadding only stores the new insets and keeps the current background; they
     * take effect on the next rebuildBackground.
     */
    public boolean backgroundSet = false;
    public boolean suppressed = false;
    public boolean shouldDraw = true;

    public ButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Walks ripple layer 0, an InsetDrawable, down to the LayerDrawable it wraps. From that
     * LayerDrawable it returns index 1 (the tinted main shape) for false or index 0 (the
     * transparent lower shape) for true. Returns null when no ripple exists yet or it has no
     * layers; the casts rely on the exact structure rebuildBackground builds.
     */
    public final MaterialShapeDrawable getLayer(boolean isStroke) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) ? null : (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!isStroke ? 1 : 0);
    }

    public final void updatePadding(int marginStart, int marginTop, int marginEnd, int marginBottom) {
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        // The old values are kept because the padding change below is the difference between each
        // argument and the field it overwrites.
        int i5 = this.insetLeft;
        int i6 = this.insetRight;
        int i7 = this.insetTop;
        int i8 = this.insetBottom;
        this.insetLeft = marginStart;
        this.insetRight = marginTop;
        this.insetTop = marginEnd;
        this.insetBottom = marginBottom;
        // The rebuild happens before padding changes, so the new background already uses the new
        // insets.
        if (!this.backgroundSet) {
            rebuildBackground();
        }
        // Example: paddingStart 16, old insetLeft 4, marginStart 6 gives 16 + 6 - 4 = 18; an
        // unchanged inset leaves that side's padding as it was.
        materialButton.setPaddingRelative(paddingStart + marginStart - i5, paddingTop + marginTop - i6, paddingEnd + marginEnd - i7, paddingBottom + marginBottom - i8);
    }

    /**
     * Creates a fresh drawable stack from the current fields and installs it as the button's
     * background, discarding the previous shapes. The main shape gets the tint list, tint mode and
     * stroke color. The lower shape has a transparent fill and a theme or transparent stroke. The
     * mask shape bounds the ripple.
     */
    public final void rebuildBackground() {
        int i;
        MaterialButton materialButton = this.button;
        Context context = materialButton.getContext();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        ShapeAppearance shapeAppearance2 = this.shapeAppearance;
        // Optional: with a null shapeAppearance only the model shapes the drawable.
        if (shapeAppearance2 != null) {
            materialShapeDrawable.applyShapeAppearance(shapeAppearance2);
        }
        ComicCallback comicCallback = this.strokeShape;
        if (comicCallback != null) {
            materialShapeDrawable.cornerCallback = comicCallback;
        }
        materialShapeDrawable.initializeElevationOverlay(context);
        materialShapeDrawable.setTintList(this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        // The stroke width here comes from cornerRadius, not from the strokeWidth field.
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.state.strokeWidth = f;
        materialShapeDrawable.invalidateSelf();
        MaterialShapeDrawable.ShapeState shapeState = materialShapeDrawable.state;
        // onStateChange runs only when the stroke color reference differs, so the drawable is
        // given its current state only when a different list is set.
        if (shapeState.strokeColor != colorStateList) {
            shapeState.strokeColor = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        ShapeAppearance shapeAppearance3 = this.shapeAppearance;
        if (shapeAppearance3 != null) {
            materialShapeDrawable2.applyShapeAppearance(shapeAppearance3);
        }
        // Tint 0 makes the fill fully transparent, so this lower shape shows only its stroke.
        materialShapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        if (this.useThemeColor) {
            i = ColorResolver.resolveColor(materialButton.getContext(), ActionTarget.resolve(2130968950, materialButton));
        } else {
            i = 0;
        }
        materialShapeDrawable2.state.strokeWidth = f2;
        materialShapeDrawable2.invalidateSelf();
        // valueOf wraps the single color in a list used for every state.
        ColorStateList valueOf = ColorStateList.valueOf(i);
        MaterialShapeDrawable.ShapeState shapeState2 = materialShapeDrawable2.state;
        if (shapeState2.strokeColor != valueOf) {
            shapeState2.strokeColor = valueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        // Stored on the field at creation because it becomes the ripple mask below.
        this.innerShape = materialShapeDrawable3;
        ShapeAppearance shapeAppearance4 = this.shapeAppearance;
        if (shapeAppearance4 != null) {
            materialShapeDrawable3.applyShapeAppearance(shapeAppearance4);
        }
        this.innerShape.setTint(-1);
        ColorStateList sanitizedColor = RippleUtils.sanitizeRippleColor(this.rippleColor);
        // Index 0, the transparent lower shape, is drawn first and the tinted main shape goes on
        // top; getLayer relies on this order. The whole stack is inset by the four inset fields,
        // and innerShape is passed as the mask.
        RippleDrawable rippleDrawable2 = new RippleDrawable(sanitizedColor, new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetRight, this.insetTop, this.insetBottom), this.innerShape);
        this.rippleDrawable = rippleDrawable2;
        FocusRingDrawable.e(context, rippleDrawable2, null);
        // Installed before the search below, so getBackground reflects the new drawable.
        materialButton.setInternalBackground(this.rippleDrawable);
        // getLayer reads the rippleDrawable stored just above, so it returns the new main shape,
        // which is then given the button's current drawable state.
        MaterialShapeDrawable layer = getLayer(false);
        if (layer != null) {
            layer.applyElevation(this.rippleAlpha);
            layer.setState(materialButton.getDrawableState());
        }
        // The focus ring may be the background itself, the child of a DrawableWrapper, or the
        // first matching layer of a LayerDrawable. A RippleDrawable is a LayerDrawable, so a
        // ripple background is searched layer by layer. Any other background leaves it null and
        // nothing is linked.
        FocusRingDrawable focusRingDrawable = null;
        Drawable background = materialButton.getBackground();
        if (background instanceof FocusRingDrawable) {
            focusRingDrawable = (FocusRingDrawable) background;
        } else if (background instanceof DrawableWrapper) {
            Drawable drawable = ((DrawableWrapper) background).getDrawable();
            if (drawable instanceof FocusRingDrawable) {
                focusRingDrawable = (FocusRingDrawable) drawable;
            }
        } else if (background instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) background;
            for (int i2 = 0; i2 < layerDrawable.getNumberOfLayers(); i2++) {
                Drawable drawable2 = layerDrawable.getDrawable(i2);
                if (drawable2 instanceof FocusRingDrawable) {
                    focusRingDrawable = (FocusRingDrawable) drawable2;
                    break;
                }
            }
        }
        // Only a weak reference to the main layer is stored, so it does not keep that layer alive
        // once a later rebuild replaces it.
        if (focusRingDrawable != null) {
            focusRingDrawable.h = new WeakReference(layer);
        }
    }

    /**
     * Pushes the current shapeAppearanceModel, and shapeAppearance when set, into both shape
     * layers and the ripple mask without rebuilding. Each step is skipped when its drawable is
     * absent, so calling it before rebuildBackground changes nothing.
     */
    public final void updateShapeAppearance() {
        MaterialShapeDrawable layer = getLayer(false);
        if (layer != null) {
            layer.setShapeModel(this.shapeAppearanceModel);
            ShapeAppearance shapeAppearance2 = this.shapeAppearance;
            if (shapeAppearance2 != null) {
                layer.applyShapeAppearance(shapeAppearance2);
            }
        }
        MaterialShapeDrawable layer2 = getLayer(true);
        if (layer2 != null) {
            layer2.setShapeModel(this.shapeAppearanceModel);
            ShapeAppearance shapeAppearance3 = this.shapeAppearance;
            if (shapeAppearance3 != null) {
                layer2.applyShapeAppearance(shapeAppearance3);
            }
        }
        ShapeableDrawable shapeableDrawable = null;
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null) {
            // RippleDrawable gives the mask passed to its constructor the android.R.id.mask layer
            // id, which is how innerShape is found here.
            Drawable findDrawableByLayerId = layerDrawable.findDrawableByLayerId(android.R.id.mask);
            if (findDrawableByLayerId instanceof ShapeableDrawable) {
                shapeableDrawable = (ShapeableDrawable) findDrawableByLayerId;
            }
        }
        if (shapeableDrawable != null) {
            // A MaterialShapeDrawable mask gets the full model plus the appearance and the method
            // returns; any other ShapeableDrawable receives only the model's default shape.
            if (shapeableDrawable instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) shapeableDrawable;
                materialShapeDrawable.setShapeModel(this.shapeAppearanceModel);
                ShapeAppearance shapeAppearance4 = this.shapeAppearance;
                if (shapeAppearance4 != null) {
                    materialShapeDrawable.applyShapeAppearance(shapeAppearance4);
                }
                return;
            }
            shapeableDrawable.setShapeAppearanceModel(this.shapeAppearanceModel.getDefaultShape());
        }
    }

    /**
     * Reapplies the stroke width (from cornerRadius) and stroke colors to the existing layers
     * without rebuilding. Nothing changes when the main layer is missing, and the lower layer is
     * updated only inside that check.
     */
    public final void updateColors() {
        MaterialShapeDrawable layer = getLayer(false);
        MaterialShapeDrawable layer2 = getLayer(true);
        if (layer != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            layer.state.strokeWidth = f;
            layer.invalidateSelf();
            MaterialShapeDrawable.ShapeState shapeState = layer.state;
            if (shapeState.strokeColor != colorStateList) {
                shapeState.strokeColor = colorStateList;
                layer.onStateChange(layer.getState());
            }
            if (layer2 != null) {
                float f2 = this.cornerRadius;
                // The theme color is resolved again on every call rather than cached; without
                // useThemeColor the stroke is transparent.
                int surfaceColor = this.useThemeColor ? ColorResolver.resolveColor(this.button.getContext(), ActionTarget.resolve(2130968950, this.button)) : 0;
                layer2.state.strokeWidth = f2;
                layer2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
                MaterialShapeDrawable.ShapeState shapeState2 = layer2.state;
                if (shapeState2.strokeColor != valueOf) {
                    shapeState2.strokeColor = valueOf;
                    layer2.onStateChange(layer2.getState());
                }
            }
        }
    }
}
