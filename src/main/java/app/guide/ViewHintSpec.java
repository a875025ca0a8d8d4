package app.guide;

import android.view.View;

/**
 * One step of a screen's first-use guide: the view to highlight, its hint image for Chinese and
 * for other display languages, the image size in dp, the side of the view it sits on and its
 * offset in dp.
 */
public final class ViewHintSpec {
    public final View view;
    public final int zhImageRes;
    public final int enImageRes;
    public final int imageWidth;
    public final int imageHeight;
    public final int position;
    public final int offsetX;
    public final int offsetY;

    public ViewHintSpec(View view, int zhImageRes, int enImageRes, int imageWidth, int imageHeight, int position, int offsetX, int offsetY) {
        this.view = view;
        this.zhImageRes = zhImageRes;
        this.enImageRes = enImageRes;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.position = position;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
