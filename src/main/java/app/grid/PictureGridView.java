/*
 * Draws the current level's column clue numbers, scaled and shifted by the shared zoom values in
 * Utils, and lets the player drag them vertically while zoom is enabled. recordTemplates records
 * every clue number as its own Picture, building three lists (plain, valid and error paint) in one
 * shared order, so a single running index picks matching pictures from any list. With hints on,
 * onDraw compares each clue with the player's clue at the same place to choose a list. Touch
 * handling stores the drag start and clamps scrollY, which onDraw adds to its translation.
 */
package app.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.view.MotionEvent;

import app.level.loader.LevelRegistry;

import collections.CollectionUtils;

import shared.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PictureGridView extends BaseClueView {
    public int viewHeight;
    /**
     * This is the scrollY saved at ACTION_DOWN; each move adds the finger's offset from
     * touchStartY to it.
     */
    public float scrollYAtTouch;
    public float touchStartY;
    /**
     * Vertical scroll offset in pixels, clamped in onTouchEvent and added to the canvas
     * translation on every draw.
     */
    public float scrollY;

    public PictureGridView(Context context) {
        super(context);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The height is 0 until the view is laid out, so it is taken here whenever it changes.
        viewHeight = height;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts down by the height freed by scaling, plus the scroll, so the scaled clues stay
        // aligned to the bottom. For example, height 400 at scale 0.75 gives 400 × 0.25 = 100.
        canvas.translate(Utils.translateX, ((float) viewHeight) * (1 - Utils.scale) + scrollY);
        float scaleY = Utils.scale;
        canvas.scale(scaleY, scaleY);
        // All three lists are re-recorded together, and the flag is then cleared so later frames
        // reuse the same pictures.
        if (getRefreshTemplates()) {
            setTemplateNumber(recordTemplates(getWidth(), getHeight(), getPaintNumber()));
            setTemplateValidHint(recordTemplates(getWidth(), getHeight(), getPaintValidHint()));
            setTemplateErrorHint(recordTemplates(getWidth(), getHeight(), getPaintErrorHint()));
            setRefreshTemplates(false);
        }
        if (getShowHints()) {
            // Each clue is coloured by comparing it with the clue at the same place in the player's grid.
            List expectedGroup;
            List actualGroup;
            Picture picture;
            int groupIndex = 0;
            int pictureIndex = 0;
            for (Object o : LevelRegistry.level.colClues) {
                int group = groupIndex++;
                int cellIndex = 0;
                // Each column's clues are walked last to first, the same bottom-up order
                // recordTemplates used, so pictureIndex lines up with the recorded pictures.
                for (Object value : CollectionUtils.reversed((List) o)) {
                    int position = cellIndex++;
                    int number = ((Number) value).intValue();
                    ArrayList userClues = LevelRegistry.userGrid().currentColClues;
                    // A column missing from the player's clues is treated as a single clue of 0.
                    if (group >= 0 && group <= Utils.lastIndex(userClues)) {
                        expectedGroup = CollectionUtils.reversed((Iterable) userClues.get(group));
                    } else {
                        expectedGroup = CollectionUtils.reversed(Utils.listOf(0));
                    }
                    int expected;
                    if (position >= 0 && position <= Utils.lastIndex(expectedGroup)) {
                        expected = ((Number) expectedGroup.get(position)).intValue();
                    } else {
                        // A position beyond the player's list for this column compares as 0.
                        expected = 0;
                    }
                    if (expected == number) {
                        picture = getTemplateValidHint().get(pictureIndex);
                    } else {
                        List targetGroup = LevelRegistry.userGrid().currentColClues;
                        if (group >= 0 && group <= Utils.lastIndex(targetGroup)) {
                            actualGroup = CollectionUtils.reversed((Iterable) targetGroup.get(group));
                        } else {
                            actualGroup = CollectionUtils.reversed(Utils.listOf(0));
                        }
                        int actual;
                        if (position >= 0 && position <= Utils.lastIndex(actualGroup)) {
                            actual = ((Number) actualGroup.get(position)).intValue();
                        } else {
                            actual = 0;
                        }
                        // A player value above the clue picks the error picture; a lower one keeps
                        // the plain number. For example, clue 3 against a player value of 5 is an
                        // error, while against 2 it stays plain.
                        if (actual > number) {
                            picture = getTemplateErrorHint().get(pictureIndex);
                        } else {
                            picture = getTemplateNumber().get(pictureIndex);
                        }
                    }
                    canvas.drawPicture(picture);
                    pictureIndex++;
                }
            }
        } else {
            // Without hints, every number is drawn in the plain paint in recorded order.
            Iterator<Picture> iterator = getTemplateNumber().iterator();
            while (iterator.hasNext()) {
                canvas.drawPicture(iterator.next());
            }
        }
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Integer masked = null;
        if (motionEvent != null) {
            masked = Integer.valueOf(motionEvent.getActionMasked());
        }
        // A null event is handled like any action other than ACTION_DOWN.
        if ((masked == null) || masked != MotionEvent.ACTION_DOWN) {
            // Dragging scrolls the clues vertically while zooming is enabled.
            if ((masked != null) && masked == MotionEvent.ACTION_MOVE && getEnableZoom()) {
                float newScrollY = (motionEvent.getY(0) - touchStartY) + scrollYAtTouch;
                // The scroll is capped at the scaled clue stack height minus the view height, and
                // the floor of 0 applied last wins if that cap is negative. For example, cell
                // length 40, 5 clues and scale 1 in a 100-pixel view give 40 × 5 × 0.75 − 100 =
                // 50.
                scrollY = java.lang.Math.max(java.lang.Math.min(newScrollY, getCellLength() * LevelRegistry.level.maxColClueCount * 0.75F * Utils.scale - viewHeight), 0.0F);
                invalidate();
            }
        } else {
            touchStartY = motionEvent.getY(0);
            scrollYAtTouch = scrollY;
        }
        // Every event is consumed, so after ACTION_DOWN the view keeps receiving the drag's move
        // events.
        return true;
    }

    /**
     * Records each clue number as a separate Picture of the given size drawn with the given paint.
     * Columns go left to right, and numbers within a column go bottom to top, 0.75 cell lengths
     * apart, starting 0.2 cell lengths above the measured bottom. onDraw's pictureIndex depends on
     * this order.
     */
    public final ArrayList recordTemplates(int width, int height, Paint paint) {
        ArrayList list = new ArrayList();
        float x = 0.5f * getCellLength();
        int groupIndex = 0;
        for (Object group : LevelRegistry.level.colClues) {
            int groupNumber = groupIndex++;
            float y = getMeasuredHeight() - getCellLength() * 0.2f;
            for (Object number : CollectionUtils.reversed((List) group)) {
                list.add(new Picture());
                Canvas canvas = ((Picture) CollectionUtils.last(list)).beginRecording(width, height);
                canvas.drawText(String.valueOf(((Number) number).intValue()), x, y, paint);
                ((Picture) CollectionUtils.last(list)).endRecording();
                y -= getCellLength() * 0.75F;
            }
            // Columns are one cell plus 1 pixel apart, or plus 3 after every fifth column. For
            // example, group 4 in a level of width 10 gives (4 % 10 + 1) % 5 = 0, so the wider gap
            // follows it.
            x += (groupNumber % LevelRegistry.level.dimensions.width + 1) % 5 == 0 ? getCellLength() + 3 : getCellLength() + 1;
        }
        return list;
    }
}
