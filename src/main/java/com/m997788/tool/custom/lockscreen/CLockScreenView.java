/*
 * Nine-point pattern lock view. Touches select points in a 3x3 grid, append each selected id as a
 * digit to lockString, and link the previous point to the new one through nextId. Drawing follows
 * that chain from startPoint, adds a live line from the last selected point to the finger, then
 * paints each point's markers. On release the digit string goes to the listener and all selection
 * state is cleared. Grid positions are rebuilt from the view width at every layout, so the marker
 * sizes must be set before layout runs.
 */
package com.m997788.tool.custom.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CLockScreenView extends View {

    Paint linePaint = new Paint();
    Paint whiteLinePaint = new Paint();
    Paint textPaint = new Paint();
    Paint defaultPaint = new Paint();
    Paint selectPaint = new Paint();
    Paint movePaint = new Paint();


    boolean isMove = false;
    Bitmap defaultBitmap = null;
    /**
     * These sizes apply when no bitmaps are given; the default diameter also sets the connecting
     * line widths.
     */
    int defaultBitmapDiameter = 32;
    int defaultBitmapRadius = 16;
    Bitmap selectedBitmap = null;
    int selectedBitmapDiameter = 120;
    /**
     * Computed at field initialization as 60; the resource constructor overwrites both size fields
     * from the bitmap widths.
     */
    int selectedBitmapRadius = selectedBitmapDiameter / 2;

    int moveX;
    int moveY;
    int height;
    int width;
    /**
     * Index equals point id. Entries stay null until initPoints first runs.
     */
    PointInfo[] points = new PointInfo[9];
    /**
     * Head of the chain that drawEachLine follows.
     */
    PointInfo startPoint = null;
    boolean isUp = false;
    /**
     * Ids are 0 to 8, so each is one digit and the last character minus '0' gives back its array
     * index.
     */
    StringBuffer lockString = new StringBuffer();
    /**
     * Center of the most recently selected point; 0 means no point has been selected in this
     * gesture.
     */
    private int startX = 0;
    private int startY = 0;

    private OnLockResultReturnListener onLockResultReturnListener;

    public CLockScreenView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        initPaint();
    }

    public CLockScreenView(Context context, int defaultResId, int selectedResId) {
        super(context);

        this.setBackgroundColor(Color.WHITE);
        defaultBitmap = BitmapFactory.decodeResource(this.getResources(), defaultResId);
        selectedBitmap = BitmapFactory.decodeResource(this.getResources(), selectedResId);
        // Bitmap widths serve as both width and height. initPaint runs after this so the line
        // strokes use the bitmap's width rather than the default 32.
        defaultBitmapDiameter = defaultBitmap.getWidth();
        defaultBitmapRadius = defaultBitmap.getWidth() / 2;
        selectedBitmapDiameter = selectedBitmap.getWidth();
        selectedBitmapRadius = selectedBitmapDiameter / 2;
        initPaint();
    }

    public CLockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.WHITE);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // These are 0 until the view has been laid out, so onLayout also builds the grid.
        // Drawing and touch handling read every entry of points.
        width = getWidth();
        height = getHeight();
        if (!(width == 0 || height == 0)) {
            initPoints(points);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
        initPoints(points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero coordinate hides the live line; UP and CANCEL zero all four, and startX stays 0
        // until a point is hit.
        if (moveX != 0 && moveY != 0 && startX != 0 && startY != 0) {
            drawLine(canvas, startX, startY, moveX, moveY);
        }
        // The points are drawn after the live line so their markers cover its end.
        drawNinePoint(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handlingEvent(event);
        // Returning true keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    private void handlingEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                // Only the first point hit is taken. It becomes the chain head without a link,
                // since nothing came before it.
                for (PointInfo point : points) {
                    if (point.isInMyPlace(eventX, eventY)) {
                        point.setSelected(true);
                        startPoint = point;
                        startX = point.getCenterX();
                        startY = point.getCenterY();
                        lockString.append(point.getId());
                        break;
                    }
                }
                this.invalidate(0, 0, width, height);
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                moveX = 0;
                moveY = 0;
                isUp = true;
                // For example, touching the top row left to right and then the center reports
                // "0124"; finishDraw then clears the state.
                if (onLockResultReturnListener != null) {
                    onLockResultReturnListener.onLockResult(lockString.toString());
                }
                finishDraw();
                invalidate();
                break;
            // A cancelled gesture is cleared without reporting to the listener.
            case MotionEvent.ACTION_CANCEL:
                startX = 0;
                startY = 0;
                moveX = 0;
                moveY = 0;
                finishDraw();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                for (PointInfo point : points) {
                    if (point.isInMyPlace(moveX, moveY)) {
                        // Points already selected are skipped, so each id appears at most once and
                        // passing over a point again does not extend the pattern.
                        if (point.isNotSelected()) {
                            point.setSelected(true);
                            startX = point.getCenterX();
                            startY = point.getCenterY();
                            int size = lockString.length();
                            if (size != 0) {
                                // link the previously selected point to this one
                                int lastId = lockString.charAt(size - 1) - '0';
                                // For example, with "01" recorded and point 4 newly hit, lastId is
                                // 1 and points[1] gets next id 4.
                                points[lastId].setNextId(point.getId());
                            } else {
                                // When DOWN missed every point, the first point reached while
                                // moving starts the chain instead.
                                startPoint = point;
                            }
                            lockString.append(point.getId());
                            break;
                        }
                    }
                }
                this.invalidate(0, 0, width, height);
                break;
        }
    }

    private void finishDraw() {
        // Resetting nextId to the point's own id ends the chain at every point, so nothing is
        // linked on the next draw.
        for (PointInfo i : points) {
            i.setSelected(false);
            i.setNextId(i.getId());
        }
        lockString.delete(0, lockString.length());
        isUp = false;
        this.invalidate();
    }

    private void initPoints(PointInfo[] p) {
        int pSize = p.length;
        // The same margin is used across and down, so the grid depends only on width. For width
        // 480 and diameter 120, margin is (480 - 360) / 4 = 30, giving columns and rows at 30, 180
        // and 330.
        int xMargin = (width - selectedBitmapDiameter * 3) / 4;
        int selectedX = xMargin;
        int selectedY = xMargin;
        // Offsets the smaller marker to share the selected marker's center: 30 + 60 - 16 = 74.
        int defaultX = xMargin + selectedBitmapRadius - defaultBitmapRadius;
        int defaultY = xMargin + selectedBitmapRadius - defaultBitmapRadius;
        for (int i = 0; i < pSize; i++) {
            // Indices 3 and 6 start the second and third rows.
            if (i == 3 || i == 6) {
                selectedX = xMargin;
                selectedY += selectedBitmapDiameter + xMargin;
                defaultX = xMargin + selectedBitmapRadius - defaultBitmapRadius;
                defaultY += selectedBitmapDiameter + xMargin;
            }
            p[i] = new PointInfo(i, defaultX, defaultY, selectedX, selectedY);
            selectedX = selectedX + selectedBitmapDiameter + xMargin;
            defaultX = defaultX + selectedBitmapDiameter + xMargin;
        }
    }

    private void initPaint() {
        initLinePaint(linePaint);
        initTextPaint(textPaint);
        initWhiteLinePaint(whiteLinePaint);
        initDefaultPaint();
        initSelectPaint();
        initMovePaint();
    }

    private void initTextPaint(Paint p) {
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
    }

    private void initDefaultPaint() {
        defaultPaint.setAntiAlias(true);
        defaultPaint.setTypeface(Typeface.MONOSPACE);
    }

    private void initSelectPaint() {
        selectPaint.setColor(Color.RED);
        selectPaint.setAntiAlias(true);
        selectPaint.setTypeface(Typeface.MONOSPACE);
    }

    private void initMovePaint() {
        movePaint.setAntiAlias(true);
        movePaint.setColor(Color.BLUE);
        movePaint.setStyle(Paint.Style.FILL);
        movePaint.setStrokeWidth(3);
    }

    private void initLinePaint(Paint linePaint) {
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(defaultBitmapDiameter);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initWhiteLinePaint(Paint whiteLinePaint) {
        whiteLinePaint.setColor(Color.WHITE);
        // The white stroke is 5 narrower and drawn over the gray one, leaving a gray edge of 2.5
        // on each side of the line.
        whiteLinePaint.setStrokeWidth(defaultBitmapDiameter - 5);
        whiteLinePaint.setAntiAlias(true);
        whiteLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    //绘制九个点
    private void drawNinePoint(Canvas canvas) {

        // draw each line between two points
        if (startPoint != null) {
            // Links between selected points are drawn before the markers so the markers sit on
            // top.
            drawEachLine(canvas, startPoint);
        }

        for (PointInfo i : points) {

            // The selected marker is drawn first and the default marker is then drawn over it at
            // the same center.
            if (i.isSelected()) {

                if (selectedBitmap != null) {
                    if (isMove) {
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        // The random value runs from -640 up to 360, so its absolute value gives
                        // an angle from 0 to 640 degrees, new on every draw.
                        int anim = (int) Math.abs((Math.random() * 1000 - 640));
                        matrix.setRotate(anim);
                        // A rotated copy is created on each draw; rotation enlarges its bounds but
                        // it is still placed at the unrotated top-left.
                        Bitmap b = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, false);
                        canvas.drawBitmap(b, i.getSeletedX(), i.getSeletedY(), null);
                    } else {
                        canvas.drawBitmap(selectedBitmap, i.getSeletedX(), i.getSeletedY(), null);
                    }
                } else {
                    RectF rectSelectf = new RectF(i.getSeletedX(), i.getSeletedY(), i.getSeletedX() + selectedBitmapDiameter, i.getSeletedY() + selectedBitmapDiameter);
                    if (isMove) {
                        // Small 10 by 10 dot at the top-left corner of the selected square, which
                        // the canvas rotation swings around the center.
                        RectF rectMovef = new RectF(i.getSeletedX(), i.getSeletedY(), i.getSeletedX() + 10, i.getSeletedY() + 10);
                        int anim = (int) Math.abs((Math.random() * 1000 - 640));
                        if (anim != 0) {
                            canvas.rotate(anim, i.getSeletedX() + selectedBitmapDiameter / 2, i.getSeletedY() + selectedBitmapDiameter / 2);
                        }
                        canvas.drawOval(rectSelectf, selectPaint);
                        canvas.drawOval(rectMovef, movePaint);
                        if (anim != 0) {
                            // Rotating back by the same angle around the same center restores the
                            // canvas for the drawing that follows.
                            canvas.rotate(-anim, i.getSeletedX() + selectedBitmapDiameter / 2, i.getSeletedY() + selectedBitmapDiameter / 2);
                        }

                    } else {
                        canvas.drawOval(rectSelectf, selectPaint);
                    }
                }
            }

            if (defaultBitmap != null) {
                canvas.drawBitmap(defaultBitmap, i.getDefaultX(), i.getDefaultY(), null);
            } else {
                RectF rectf = new RectF(i.getDefaultX(), i.getDefaultY(), i.getDefaultX() + defaultBitmapDiameter, i.getDefaultY() + defaultBitmapDiameter);
                canvas.drawOval(rectf, defaultPaint);
            }
        }
    }

    private void drawEachLine(Canvas canvas, PointInfo pointInfo) {
        // Recursion stops at a point whose nextId is its own id. Each id is linked at most once,
        // so the chain holds at most nine points.
        if (pointInfo.hasNextId()) {
            int nextId = pointInfo.getNextId();
            drawLine(canvas, pointInfo.getCenterX(), pointInfo.getCenterY(), points[nextId].getCenterX(), points[nextId].getCenterY());
            drawEachLine(canvas, points[nextId]);
        }
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, linePaint);
        canvas.drawLine(x1, y1, x2, y2, whiteLinePaint);
    }

    public void setOnLockResultReturnListener(OnLockResultReturnListener onLockResultReturnListener) {
        this.onLockResultReturnListener = onLockResultReturnListener;
    }

    public interface OnLockResultReturnListener {

        void onLockResult(String result);
    }

    /**
     * Takes effect on the next redraw; this setter does not request one.
     */
    public void setMove(boolean isMove) {
        this.isMove = isMove;
    }

    /**
     * Holds the top-left corners of both markers for one grid point; nextId equal to id marks the
     * end of the chain.
     */
    private class PointInfo {
        private boolean selected;
        private int id;
        private int nextId;
        private int defaultX;
        private int defaultY;
        private int seletedX;
        private int seletedY;

        public PointInfo(int id, int defaultX, int defaultY, int seletedX, int seletedY) {
            this.id = id;
            this.nextId = id;
            this.defaultX = defaultX;
            this.defaultY = defaultY;
            this.seletedX = seletedX;
            this.seletedY = seletedY;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isNotSelected() {
            return !isSelected();
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public int getDefaultY() {
            return defaultY;
        }

        public int getSeletedX() {
            return seletedX;
        }

        public int getSeletedY() {
            return seletedY;
        }

        public int getCenterX() {
            // Center comes from the selected marker's square, which the default marker shares.
            return seletedX + selectedBitmapRadius;
        }

        public int getCenterY() {
            return seletedY + selectedBitmapRadius;
        }

        public boolean hasNextId() {
            return !(nextId == id);
        }

        public int getNextId() {
            return nextId;
        }

        public void setNextId(int nextId) {
            this.nextId = nextId;
        }

        /**
         * The hit area is the selected marker's square with its edges excluded, so a touch exactly
         * on a border misses the point.
         */
        public boolean isInMyPlace(int x, int y) {
            boolean isInMyBitmapX = false;
            boolean isInMyBitmapY = false;
            if (x > this.seletedX && x < this.seletedX + selectedBitmapDiameter) {
                isInMyBitmapX = true;
            }
            if (y > this.seletedY && y < this.seletedY + selectedBitmapDiameter) {
                isInMyBitmapY = true;
            }
            if (isInMyBitmapX && isInMyBitmapY) {
                return true;
            }
            return false;
        }
    }
}
