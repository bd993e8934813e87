// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

/**
 * A line chart with an x axis, a left and a right y axis (data sets pick one), an optional legend
 * and description. Draws with android.graphics in onDraw, so it also renders into a Bitmap via
 * measure/layout/draw(Canvas). A tap selects the nearest entry and tells the listener.
 */
public class LineChart extends View {
    private static final int MAX_VISIBLE_VALUE_COUNT = 100;
    /**
     * Every cubic curve uses this fixed 0.2 and never asks the data set. MPAndroidChart instead
     * reads each data set's own cubic intensity, which defaults to 0.2.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    private Typeface noDataTextTypeface;
    private int noDataTextColor = Color.rgb(247, 189, 51);
    /**
     * The grid background is on by default here. MPAndroidChart's line chart leaves it off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    /**
     * This flag is stored by setDrawMarkers but never read, and no marker view is ever drawn. In
     * MPAndroidChart, a marker view that has been set is drawn at the highlighted entry while this
     * flag is true.
     */
    private boolean drawMarkers = true;
    private float minOffset = 15f; // dp
    private float visibleXRangeMinimum = 0f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;
    private Entry highlightedEntry;

    private float visibleXMin, visibleXMax;
    private float downX, downY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- data ----

    public LineData getData() {
        return data;
    }

    /** Shows the data (null shows the no-data text) and computes the axis ranges from it. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        highlightedEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Drops the data and the selection; the chart shows its no-data text. */
    public void clear() {
        setData(null);
    }

    /** Recomputes the axis ranges from the data sets' current bounds. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        float[] left = yBounds(YAxis.AxisDependency.LEFT), right = yBounds(YAxis.AxisDependency.RIGHT);
        if (left[0] > left[1]) left = right;
        if (right[0] > right[1]) right = left;
        axisLeft.calculate(left[0], left[1], 0.1f);
        axisRight.calculate(right[0], right[1], 0.1f);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0 || set.getXMin() > set.getXMax()) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
        xAxis.calculate(xMin, xMax, 0f);
    }

    private float[] yBounds(YAxis.AxisDependency dependency) {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() != dependency || set.getEntryCount() == 0 || set.getYMin() > set.getYMax()) continue;
            b[0] = Math.min(b[0], set.getYMin());
            b[1] = Math.max(b[1], set.getYMax());
        }
        return b;
    }

    // ---- settings ----

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; invalidate(); }
    public void setNoDataTextTypeface(Typeface typeface) { noDataTextTypeface = typeface; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /** Kept for the callers; this chart has no markers. */
    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }
    /** Smallest space (dp) around the content area. */
    public float getMinOffset() { return minOffset; }
    public void setMinOffset(float minOffset) { this.minOffset = minOffset; }

    /** The x range shown at once is kept between minXRange and maxXRange; the view starts at the axis minimum. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    // ---- selection ----

    /** Selects the entry of data set dataSetIndex nearest to x (an invalid index clears) and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            highlightValue(null, true);
            return;
        }
        Entry e = nearestByX(data.getDataSets().get(dataSetIndex), x);
        highlightValue(e == null ? null : new Highlight(e.getX(), dataSetIndex, -1), true);
    }

    /** Selects h (null clears); callListener says whether the listener hears of it. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && data != null && h.getDataSetIndex() >= 0 && h.getDataSetIndex() < data.getDataSetCount()) {
            e = nearestByX(data.getDataSets().get(h.getDataSetIndex()), h.getX());
        }
        highlighted = e == null ? null : h;
        highlightedEntry = e;
        if (callListener && selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    private static Entry nearestByX(ILineDataSet set, float x) {
        Entry best = null;
        for (int i = 0, n = set.getEntryCount(); i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) best = e;
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        // Only a tap (down and up within the touch slop) is acted on. Dragging, pinch zoom,
        // double-tap zoom and fling do nothing here, unlike MPAndroidChart, whose charts pan and
        // zoom by touch by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest to the touch point; a tap on the selected entry or outside the data clears. */
    private void tap(float px, float py) {
        prepare(getWidth(), getHeight());
        RectF c = viewPortHandler.getContentRect();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        if (c.width() > 0 && px >= c.left && px <= c.right) {
            float x = visibleXMin + (px - c.left) / c.width() * (visibleXMax - visibleXMin);
            List<ILineDataSet> sets = data.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                Entry e = nearestByX(sets.get(i), x);
                if (e == null) continue;
                float d = (float) Math.hypot(toPixelX(e.getX()) - px, toPixelY(axisFor(sets.get(i)), e.getY()) - py);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), i, -1);
                }
            }
        }
        if (best != null && highlighted != null && highlighted.getDataSetIndex() == best.getDataSetIndex()
                && highlighted.getX() == best.getX()) {
            best = null;
        }
        highlightValue(best, true);
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unconstrained measure (offscreen export with UNSPECIFIED specs) gets 320 x 160 dp.
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize((int) dp(320), widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize((int) dp(160), heightMeasureSpec)));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private YAxis axisFor(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float toPixelX(float x) {
        RectF c = viewPortHandler.getContentRect();
        float range = visibleXMax - visibleXMin;
        return c.left + (range <= 0 ? 0f : (x - visibleXMin) / range * c.width());
    }

    private float toPixelY(YAxis axis, float y) {
        RectF c = viewPortHandler.getContentRect();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return c.bottom - (range <= 0 ? 0f : (y - axis.getAxisMinimum()) / range * c.height());
    }

    private void useText(AxisBase component, float sizeDp) {
        textPaint.setTypeface(component.getTypeface());
        textPaint.setColor(component.getTextColor());
        textPaint.setTextSize(dp(sizeDp));
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        useText(axis, 10f);
        for (int i = 0; i < axis.entries.length; i++) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(i)));
        }
        return widest;
    }

    /** Computes labels, the content rectangle and the visible x window for a view of w x h pixels. */
    private void prepare(int w, int h) {
        axisLeft.computeLabels(axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        axisRight.computeLabels(axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
        float off = dp(minOffset);
        float left = off, right = off, top = off, bottom = off;
        if (showsLabels(axisLeft)) left += widestLabel(axisLeft) + dp(5);
        if (showsLabels(axisRight)) right += widestLabel(axisRight) + dp(5);
        textPaint.setTextSize(dp(10));
        float textHeight = textPaint.descent() - textPaint.ascent();
        if (showsLabels(xAxis) && xAxis.getPosition() == XAxis.XAxisPosition.TOP) top += textHeight + dp(5);
        if (showsLabels(xAxis) && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += textHeight + dp(5);
        if (legend.isEnabled()) bottom += textHeight + dp(6);
        viewPortHandler.getContentRect().set(left, top, Math.max(left, w - right), Math.max(top, h - bottom));
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float visible = Math.max(visibleXRangeMinimum, Math.min(xRange, visibleXRangeMaximum));
        visibleXMin = xAxis.getAxisMinimum();
        visibleXMax = visibleXMin + (visible > 0 ? visible : 1f);
        xAxis.computeLabels(visibleXMin, visibleXMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setTypeface(noDataTextTypeface);
                textPaint.setColor(noDataTextColor);
                textPaint.setTextSize(dp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, w / 2f, h / 2f, textPaint);
            }
            return;
        }
        prepare(w, h);
        RectF c = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(gridBackgroundColor);
            canvas.drawRect(c, linePaint);
        }
        drawGrid(canvas, true);
        List<ILineDataSet> sets = data.getDataSets();
        canvas.save();
        canvas.clipRect(c);
        for (ILineDataSet set : sets) drawDataSet(canvas, set);
        canvas.restore();
        drawGrid(canvas, false);
        drawAxes(canvas);
        int total = 0;
        for (ILineDataSet set : sets) total += set.getEntryCount();
        if (total < MAX_VISIBLE_VALUE_COUNT) {
            for (int i = 0; i < sets.size(); i++) drawValues(canvas, sets.get(i), i);
        }
        if (highlighted != null && highlightedEntry != null && highlighted.getDataSetIndex() < sets.size()) {
            float x = toPixelX(highlightedEntry.getX());
            float y = toPixelY(axisFor(sets.get(highlighted.getDataSetIndex())), highlightedEntry.getY());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(1));
            linePaint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(x, c.top, x, c.bottom, linePaint);
            canvas.drawLine(c.left, y, c.right, y, linePaint);
        }
        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(1));
            linePaint.setColor(Color.BLACK);
            canvas.drawRect(c, linePaint);
        }
        drawLegend(canvas, sets, w, h);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTypeface(description.getTypeface());
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(8));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), c.right - dp(5), c.bottom - dp(5), textPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        YAxis axis = axisFor(set);
        float[] xs = new float[n], ys = new float[n];
        int count = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) continue;
            xs[count] = toPixelX(e.getX());
            ys[count++] = toPixelY(axis, e.getY());
        }
        if (count == 0) return;
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int j = 1; j < count; j++) {
            // Only CUBIC_BEZIER bends the path; any other mode takes the straight-segment branch.
            // MPAndroidChart draws stepped and horizontal-bezier modes with their own shapes.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int pp = Math.max(j - 2, 0), nx = Math.min(j + 1, count - 1);
                float prevDx = (xs[j] - xs[pp]) * CUBIC_INTENSITY, prevDy = (ys[j] - ys[pp]) * CUBIC_INTENSITY;
                float curDx = (xs[nx] - xs[j - 1]) * CUBIC_INTENSITY, curDy = (ys[nx] - ys[j - 1]) * CUBIC_INTENSITY;
                path.cubicTo(xs[j - 1] + prevDx, ys[j - 1] + prevDy, xs[j] - curDx, ys[j] - curDy, xs[j], ys[j]);
            } else {
                path.lineTo(xs[j], ys[j]);
            }
        }
        RectF c = viewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], c.bottom);
            fill.lineTo(xs[0], c.bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xffffff));
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);
        // Circles are plain filled dots in the line colour, with no hole. MPAndroidChart paints
        // them in the data set's circle colours and by default cuts a hole in each.
        if (set.isDrawCirclesEnabled()) {
            linePaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) canvas.drawCircle(xs[j], ys[j], dp(set.getCircleRadius()), linePaint);
        }
    }

    private void drawValues(Canvas canvas, ILineDataSet set, int index) {
        YAxis axis = axisFor(set);
        RectF c = viewPortHandler.getContentRect();
        IValueFormatter formatter = set.getValueFormatter();
        textPaint.setTypeface(null);
        textPaint.setColor(set.getValueTextColor());
        // Value labels always use 9 dp text in the default typeface. MPAndroidChart takes the text
        // size and typeface from each data set.
        textPaint.setTextSize(dp(9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0, n = set.getEntryCount(); i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) continue;
            float x = toPixelX(e.getX()), y = toPixelY(axis, e.getY());
            if (x < c.left - 1 || x > c.right + 1 || y < c.top - 1 || y > c.bottom + 1) continue;
            String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : String.format(Locale.getDefault(), "%.1f", e.getY());
            if (text != null && !text.isEmpty()) canvas.drawText(text, x, y - dp(5), textPaint);
        }
    }

    private void drawGrid(Canvas canvas, boolean behindData) {
        RectF c = viewPortHandler.getContentRect();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        // Grid lines, and the axis lines drawn with the same settings in drawAxes, are always gray
        // and 1 dp wide. MPAndroidChart takes the grid colour, grid line width and axis line
        // colour from each axis's settings.
        linePaint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled() && xAxis.isDrawGridLinesBehindDataEnabled() == behindData) {
            for (float v : xAxis.entries) {
                float x = toPixelX(v);
                if (x >= c.left && x <= c.right) canvas.drawLine(x, c.top, x, c.bottom, linePaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLinesEnabled() && axis.isDrawGridLinesBehindDataEnabled() == behindData) {
                for (float v : axis.entries) canvas.drawLine(c.left, toPixelY(axis, v), c.right, toPixelY(axis, v), linePaint);
            }
            if (!behindData && axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
                canvas.drawLine(c.left, toPixelY(axis, 0f), c.right, toPixelY(axis, 0f), linePaint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(Color.GRAY);
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = top ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.right, c.top, c.right, c.bottom, linePaint);

        if (showsLabels(xAxis)) {
            useText(xAxis, 10f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = top ? c.top - dp(5) - textPaint.descent()
                    : xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom + dp(5) - textPaint.ascent()
                    : c.bottom - dp(5) - textPaint.descent();
            for (int i = 0; i < xAxis.entries.length; i++) {
                float x = toPixelX(xAxis.entries[i]);
                if (x < c.left - 1 || x > c.right + 1) continue;
                String label = xAxis.getFormattedLabel(i);
                float half = textPaint.measureText(label) / 2f;
                canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, x)), baseline, textPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!showsLabels(axis)) continue;
            useText(axis, 10f);
            boolean left = axis == axisLeft;
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? c.left - dp(5) : c.right + dp(5);
            float centre = (textPaint.ascent() + textPaint.descent()) / 2f;
            int last = axis.entries.length - (axis.isDrawTopYLabelEntryEnabled() ? 0 : 1);
            for (int i = 0; i < last; i++) {
                canvas.drawText(axis.getFormattedLabel(i), x, toPixelY(axis, axis.entries[i]) - centre, textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets, int w, int h) {
        if (!legend.isEnabled()) return;
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextSize(dp(10));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = h - dp(3) - textPaint.descent();
        float box = dp(8);
        float mid = baseline + (textPaint.ascent() + textPaint.descent()) / 2f;
        float x = dp(minOffset);
        linePaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : sets) {
            linePaint.setColor(set.getColor());
            canvas.drawRect(x, mid - box / 2f, x + box, mid + box / 2f, linePaint);
            x += box + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(8);
            if (x > w) break;
        }
    }
}
