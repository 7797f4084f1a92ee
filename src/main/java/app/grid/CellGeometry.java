package app.grid;

import android.graphics.Paint;

/**
 * Cell bounds in pixels, plus an inclusive touch box widened by 0.5 on each side, or by 1.5 beside
 * a thick line.
 */
public final class CellGeometry {
    public final Paint emptyPaint;
    public final Paint shadePaint;
    public final Paint crossPaint;
    public final int margin;
    public final double hitLeft;
    public final double hitRight;
    public final double hitTop;
    public final double hitBottom;
    public final float totalWidth;
    public final float totalHeight;
    public final float gridRight;
    public final float gridBottom;

    public CellGeometry(int row, int column, int margin, Paint emptyPaint, Paint shadePaint, Paint crossPaint) {
        this.margin = margin;
        this.emptyPaint = emptyPaint;
        this.shadePaint = shadePaint;
        this.crossPaint = crossPaint;
        // Every fifth line is two pixels thicker.
        this.totalWidth = (((float) row) * (((float) margin) + 1.0f)) + 1.0f + (((float) (row / 5)) * 2.0f);
        // The other index uses the same formula, e.g. column 7 with margin 20 gives 7 × 21 + 1 + 1
        // × 2 = 150.
        this.totalHeight = (((((float) column) * (((float) margin) + 1.0f)) + 1.0f) + (((float) (column / 5)) * 2.0f));
        this.gridRight = this.totalHeight + ((float) margin);
        this.gridBottom = totalWidth + ((float) margin);
        // Edges beside the thick line after index % 5 == 4 are widened by 1.5 instead of 0.5.
        this.hitTop = totalWidth - (column % 5 == 4 ? 1.5d : 0.5d);
        this.hitLeft = totalHeight - ((row % 5 != 4 || column == 0) ? 0.5d : 1.5d);
        this.hitRight = gridRight + ((row % 5 == 4) ? 1.5d : 0.5d);
        this.hitBottom = gridBottom + (column % 5 == 4 ? 1.5d : 0.5d);
    }

    /**
     * Both bounds on each axis are inclusive.
     */
    public final boolean contains(float x, float y) {
        double px = x;
        boolean inColumn;
        if (hitLeft <= px && px <= hitRight) {
            inColumn = true;
        } else {
            inColumn = false;
        }
        if (inColumn) {
            double py = y;
            return hitTop <= py && py <= hitBottom;
        }
        return false;
    }
}
