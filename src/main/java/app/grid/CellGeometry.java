/*
 * Computes the pixel rectangle of one grid cell and a slightly wider box used to decide whether a
 * touch lands on it. The constructor places the cell from its row, column and cell size, then
 * widens each side by half a pixel or a pixel and a half, depending on the row or column position
 * modulo 5. contains tests a point against that wider box. The three paints are stored unchanged
 * alongside the geometry.
 */
package app.grid;

import android.graphics.Paint;

public final class CellGeometry {
    public final Paint emptyPaint;
    public final Paint shadePaint;
    public final Paint crossPaint;
    public final int cellSize;
    /**
     * The hit bounds are doubles because they sit on half pixels.
     */
    public final double hitLeft;
    public final double hitRight;
    public final double hitTop;
    public final double hitBottom;
    public final float top;
    public final float left;
    public final float right;
    public final float bottom;

    public CellGeometry(int row, int column, int cellSize, Paint emptyPaint, Paint shadePaint, Paint crossPaint) {
        this.cellSize = cellSize;
        this.emptyPaint = emptyPaint;
        this.shadePaint = shadePaint;
        this.crossPaint = crossPaint;
        // Every fifth line is two pixels thicker.
        this.top = (((float) row) * (((float) cellSize) + 1.0f)) + 1.0f + (((float) (row / 5)) * 2.0f);
        // The other index uses the same formula, e.g. column 7 with cell size 20 gives 7 × 21 + 1 +
        // 1 × 2 = 150.
        this.left = (((((float) column) * (((float) cellSize) + 1.0f)) + 1.0f) + (((float) (column / 5)) * 2.0f));
        this.right = this.left + ((float) cellSize);
        this.bottom = top + ((float) cellSize);
        // Hit bounds reach half a pixel past the cell, or 1.5 pixels where the chosen index modulo
        // 5 is 4. For example, hitTop for column 4 in row 0 (top 1) is 1 − 1.5 = −0.5.
        this.hitTop = top - (column % 5 == 4 ? 1.5d : 0.5d);
        // The left edge gets 1.5 only when row modulo 5 is 4 and the column is not 0; column 0
        // always gets 0.5.
        this.hitLeft = left - ((row % 5 != 4 || column == 0) ? 0.5d : 1.5d);
        this.hitRight = right + ((row % 5 == 4) ? 1.5d : 0.5d);
        this.hitBottom = bottom + (column % 5 == 4 ? 1.5d : 0.5d);
    }

    public final boolean contains(float x, float y) {
        double px = x;
        boolean inColumn;
        // Both tests are inclusive, so a point exactly on an edge shared by two neighbouring cells
        // matches both of them.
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
