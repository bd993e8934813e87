/*
 * Draws a track's route as scaled polylines inside the view's padded area. setTrack and
 * onAttachedToWindow feed generatePaths, which loads or builds segment previews on the IO
 * dispatcher and hands the finished paths and their combined bounds to setPaths on the main
 * thread. draw then maps each path into the view bounds, caching the scaled copies until setPaths
 * runs again or the bounds change. Loading runs in coroutines tied to the view's SupervisorJob;
 * detaching cancels them, and a hash of the track skips reloading the same track.
 */
package de.velneto.triptracker.ui.main.tracks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track

import java.util.logging.Logger

import kotlin.coroutines.CoroutineContext
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

private val LOGGER = Logger.getLogger(TrackPreview::class.java.simpleName)

/**
 * Preview of a track.
 */
class TrackPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), CoroutineScope {
    // A new scope is built on each access, but every one wraps the same job, so coroutines
    // launched on different accesses are still cancelled together.
    override val coroutineContext: CoroutineContext
        get() = CoroutineScope(Dispatchers.Main + job).coroutineContext

    private val job = SupervisorJob()

    private var track: Track? = null
    private var trackHash: Long = 0L
    private val paths = mutableListOf<Path>()
    private val scaledPaths = mutableListOf<Path>()
    private var pathsRect = RectF()
    private var generatePathsJob: Job? = null

    private val pathPaint = Paint()

    private var scaledPathsBounds = RectF()

    private var pathGeneratedForTrackHash: Long = 0L

    // Cheap change key from id, duration and length, e.g. id 2, 1000 ms, 50 m gives 186 + 1000 +
    // 6350 = 7536; a change to any of these usually changes the key.
    private fun computeHash(track: Track): Long =
        track.id * 93 + track.totalTimeInMillis + track.lengthInMeters * 127

    // Before the view is attached the track is only stored, and onAttachedToWindow starts the
    // load.
    fun setTrack(track: Track) {
        this.track = track
        if (isAttachedToWindow) {
            generatePaths(track)
        }
    }

    init {
        pathPaint.style = Paint.Style.STROKE
        pathPaint.color = Color.RED
        pathPaint.strokeWidth = 5.0f
        pathPaint.isAntiAlias = true

        // Attribute values override the defaults set above, which serve as fallbacks when an
        // attribute is absent.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TrackPreview, defStyleAttr, defStyleRes
            )
            pathPaint.strokeWidth =
                array.getDimensionPixelSize(R.styleable.TrackPreview_pathWidth, pathPaint.strokeWidth.toInt())
                    .toFloat()
            pathPaint.color = array.getColor(R.styleable.TrackPreview_pathColor, pathPaint.color)
            array.recycle()
        }

        // The layout editor cannot reach the database, so a synthetic spiral stands in for a track
        // there.
        if (isInEditMode) {
            generateDummyPath()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so the job stays active and a later attach can launch
        // again.
        coroutineContext.cancelChildren()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        track?.also {
            generatePaths(it)
        }
    }

    private fun generateDummyPath() {
        // Bounds start inverted so that the first point sets every side through min and max.
        val previewPathRect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        val path = Path()
        var x = 0f
        var y = 0f
        path.moveTo(x, y)
        (1..499).forEach {
            // Spiral whose radius grows with the index, e.g. i = 50 gives about (42.07, 27.02).
            x = (it * sin(it / 50.0)).toFloat()
            y = (it * cos(it / 50.0)).toFloat()
            path.lineTo(x, y)
            previewPathRect.left = min(previewPathRect.left, x)
            previewPathRect.top = min(previewPathRect.top, y)
            previewPathRect.right = max(previewPathRect.right, x)
            previewPathRect.bottom = max(previewPathRect.bottom, y)
        }
        setPaths(listOf(path), previewPathRect)
    }

    private fun generatePaths(track: Track) {
        val trackHash = computeHash(track)
        this.trackHash = trackHash
        // A matching hash means the current paths already show this track.
        if (pathGeneratedForTrackHash == trackHash) {
            return
        }

        // Clears the old drawing and resets the marker before the load, so a cancelled load is
        // retried on the next call.
        paths.clear()
        pathGeneratedForTrackHash = 0L
        invalidate()

        // A newer track supersedes any load still running.
        generatePathsJob?.cancel()
        generatePathsJob = launch {

            val paths = mutableListOf<Path>()
            val previewPathRect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)

            withContext(Dispatchers.IO) {
                val tripTrackerDatabase = TripTrackerApplication.instance.tripTrackerDatabase
                val previewPaths = tripTrackerDatabase.loadOrGenerateTrackSegmentPreviews(track)
                // yield lets a cancellation stop the work between steps.
                yield()

                previewPaths.forEach {
                    // Segments with fewer than two points cannot form a line and add neither a
                    // path nor bounds.
                    if (it.pointsCount > 1) {
                        val path = Path()

                        previewPathRect.left = min(previewPathRect.left, it.minX)
                        previewPathRect.top = min(previewPathRect.top, it.minY)
                        previewPathRect.right = max(previewPathRect.right, it.maxX)
                        previewPathRect.bottom = max(previewPathRect.bottom, it.maxY)

                        it.pointsList.forEachIndexed { i, point ->
                            if (i == 0) {
                                path.moveTo(point.x, point.y)
                            } else {
                                path.lineTo(point.x, point.y)
                            }
                        }
                        paths.add(path)
                    }
                    yield()
                }
            }
            // Runs back on the main dispatcher once the IO block has finished.
            pathGeneratedForTrackHash = trackHash
            setPaths(paths, previewPathRect)
            generatePathsJob = null
        }
    }

    // postInvalidate requests a redraw from any thread; clearing scaledPaths forces draw to
    // rescale the new paths.
    internal fun setPaths(paths: List<Path>, pathsRect: RectF) {
        this.paths.clear()
        this.paths.addAll(paths)
        scaledPaths.clear()
        this.pathsRect = pathsRect
        postInvalidate()
    }

    // Content area inside the padding, recomputed from the current size on each access.
    private val viewBounds: RectF
        get() = RectF(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            width.toFloat() - paddingRight,
            height.toFloat() - paddingBottom
        )

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val currentBounds = viewBounds
        // A resize or padding change makes the cached scaled paths stale.
        if (currentBounds != scaledPathsBounds) {
            scaledPaths.clear()
            scaledPathsBounds = currentBounds
        }

        paths.forEachIndexed { i, path ->
            val scaledPath: Path
            // Scaled paths are cached by index and built on the first draw after setPaths or a
            // change of the view bounds.
            if (i < scaledPaths.size) {
                scaledPath = scaledPaths[i]
            } else {
                val matrix = Matrix()
                val bounds = viewBounds
                // CENTER scales uniformly and centres, e.g. a 200x100 path rect in a 400x400 area
                // scales by 2 to 400x200, offset 100 down.
                matrix.setRectToRect(pathsRect, bounds, Matrix.ScaleToFit.CENTER)

                scaledPath = Path()
                path.transform(matrix, scaledPath)
                scaledPaths.add(scaledPath)
            }

            canvas.drawPath(scaledPath, pathPaint)
        }
    }
}
