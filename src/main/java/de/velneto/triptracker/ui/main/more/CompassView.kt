package de.velneto.triptracker.ui.main.more

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.animation.LinearInterpolator
import de.velneto.triptracker.R
import de.velneto.triptracker.util.StyleUtil
import kotlin.math.max
import kotlin.math.min

/**
 * A compass view that can be used to show the compass heading combined with a compassRose in which N E S W are marked.
 */
class CompassView @JvmOverloads constructor(context: Context, attrs: AttributeSet,
                                            defStyleAttr: Int = R.attr.compassViewStyle) : View(context, attrs, defStyleAttr) {

    /**
     * Null in edit mode, so every use must be null-safe.
     */
    private val sensorManager: SensorManager?

    /**
     * If the CompassView should display a magnetic heading or not. A magnetic heading means: North = arrow heading
     * north.
     */
    private var compassUseMagnetic = false


    /**
     * The current compassHeading in degrees, normalized to 0..359. Set by the animator via reflection,
     * which finds only a public setter.
     */
    var heading: Int = 0
        set(value) {
            // The animator can pass values outside 0..359, e.g. 365 or -5. Both are wrapped: 365
            // gives 5, -5 gives 355.
            field = (value % 360 + 360) % 360
            invalidate()
        }


    /**
     * The painting tool. It paints the needle, the FONT and the scale background.
     */
    private val paint = Paint()

    /**
     * An animator which takes care of the heading change.
     */
    private val animator = ObjectAnimator()

    /**
     * An inner listener which takes care of the SensorEvents from the [.sensorManager].
     */
    private val sensorEventListener = InnerSensorEventListener()

    /**
     * The whole color of the compass view. The ForegroundColor includes the text color and the fill color.
     */
    private var foregroundColor = Color.BLACK

    /**
     * The color of the Background circle.
     */
    private var compassBackgroundColor = Color.WHITE

    /**
     * The color of the first letter e.g. the 'N' in 'N|ESW'.
     */
    private var northColor = foregroundColor

    /**
     * The length of each Scale-bar.
     */
    private var compassScaleLength = 5

    /**
     * Holds only "N" in edit mode; getHeadingLetter then falls back to index 0.
     */
    private val compassDirections: Array<String>

    private val degreesPaint = Paint()

    private val degreesBounds = Rect()


    init {
        if (isInEditMode) {
            sensorManager = null
        } else {
            sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompassView, defStyleAttr,
                R.style.CompassView)

        // Set the colors
        foregroundColor = typedArray.getColor(R.styleable.CompassView_compassForegroundColor, foregroundColor)
        compassBackgroundColor = typedArray.getColor(R.styleable.CompassView_compassBackgroundColor, compassBackgroundColor)
        northColor = typedArray.getColor(R.styleable.CompassView_compassNorthColor, northColor)
        compassScaleLength = typedArray.getDimensionPixelSize(R.styleable.CompassView_compassScaleLength, compassScaleLength)

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = typedArray.getDimensionPixelSize(R.styleable.CompassView_compassFontSize, 20).toFloat()
        paint.typeface = StyleUtil.getTypeface(context, attrs)

        degreesPaint.isAntiAlias = true
        degreesPaint.style = Paint.Style.FILL_AND_STROKE
        degreesPaint.textAlign = Paint.Align.CENTER
        degreesPaint.textSize = typedArray.getDimensionPixelSize(R.styleable.CompassView_compassDegreesFontSize, 20).toFloat()
        degreesPaint.typeface = paint.typeface
        degreesPaint.color = compassBackgroundColor

        compassDirections = if (isInEditMode) {
            arrayOf("N")
        } else {
            context.resources.getStringArray(R.array.compass_headings)
        }

        // Set the compass heading
        setCompassHeading(typedArray.getInt(R.styleable.CompassView_compassHeading, 0))

        // Set the compass north mode
        val defaultMagneticCompass = typedArray.getBoolean(R.styleable.CompassView_compassUseMagnetic, false)
        setCompassUseMagnetic(defaultMagneticCompass)

        // Set the animator
        animator.target = this
        animator.duration = 500
        // Must match the name of the heading property, otherwise the animator cannot set it.
        animator.propertyName = "heading"
        animator.interpolator = LinearInterpolator()

        typedArray.recycle()

        // The end index 3 measures all three characters. These bounds decide drawDegreesText
        // in onDraw.
        degreesPaint.getTextBounds("000", 0, 3, degreesBounds)
    }

    /**
     * Registering on attach and unregistering on detach keeps the listener off the sensors while
     * the view is off screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkUseMagnetic()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sensorManager?.unregisterListener(sensorEventListener)
    }

    /**
     * @param value true, if this screen should show the heading to the phone compassHeading, false, otherwise
     */
    fun setCompassUseMagnetic(value: Boolean) {
        if (compassUseMagnetic != value) {
            compassUseMagnetic = value
            if (isAttachedToWindow) {
                checkUseMagnetic()
            }
        }
    }

    /**
     * switches the heading mode between the GPS location compassHeading and the phone compassHeading.
     */
    private fun checkUseMagnetic() {
        // Always unregister first so a repeated call never registers the listener twice. Both
        // sensors feed the same listener, which tells them apart by sensor type.
        sensorManager?.unregisterListener(sensorEventListener)
        if (compassUseMagnetic) {
            sensorManager?.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI)
            sensorManager?.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Specifies the compass heading, which this CompassView should show (the needle). Returns immediately if
     * compassUseMagnetic is true.
     *
     * @param compassHeading the compass heading, which should be displayed
     */
    fun setCompassHeading(compassHeading: Int?) {
        if (compassHeading == null) {
            return
        }
        // Leave always, if this.compassUseMagnetic is true
        val newHeading = compassHeading % 360
        if (isInEditMode) {
            heading = newHeading
            return
        }

        // In magnetic mode the sensor listener drives the heading, so headings passed in from
        // outside are ignored.
        if (compassUseMagnetic) {
            return
        }

        setHeadingWithAnimation(compassHeading)
    }


    /**
     * Sets the compassHeading with an animation.
     *
     * @param newHeading the new compassHeading
     */
    private fun setHeadingWithAnimation(newHeading: Int) {

        // Cancel the animation if already running
        if (animator.isRunning) {
            // Cancelling first keeps two animations from writing heading at the same time. The new
            // one starts from the current value.
            animator.cancel()
        }

        // Calculate the new heading for the animation (e.g. 355 -> 5 would be actually 355 -> 365)
        var animatorHeading = newHeading
        // Take the short way round. From 355 to 5 the animation runs 355 to 365, and the setter
        // wraps 360..365 to 0..5. From 5 to 355 it runs 5 to -5.
        if (heading > animatorHeading && heading - animatorHeading > 180) {
            animatorHeading += 360
        } else if (animatorHeading > heading && animatorHeading - heading > 180) {
            animatorHeading -= 360
        }

        // Start the animation
        animator.setIntValues(heading, animatorHeading)
        if (animator.target != null) {
            animator.start()
        }
    }

    fun getHeadingLetter(compassHeading: Int): String {
        // Heading in tenths of a degree, shifted by 8°, cut into sectors of 22.5°. For example 90
        // gives 980 / 225 = 4 and 180 gives 1880 / 225 = 8.
        val letterIndexFactor = ((compassHeading + 8) * 10 % 3600) / 225
        val arrayIndex = if (letterIndexFactor >= compassDirections.size) 0 else letterIndexFactor
        return compassDirections[arrayIndex]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rose turns against the heading. At heading 90 north is drawn at 270, on the left.
        val drawHeading = 360 - heading

        val width = width
        val height = height
        val halfWidth = width / 2
        val halfHeight = height / 2

        val padding: Int
        val scaleLength: Int
        // Below 250 px the margins shrink and the scale bars are 2/3 as long, e.g. 15 px becomes
        // 10 px.
        if (width < 250) {
            padding = 7
            // The scale gets smaller, so the scaleFactor also needs to get smaller
            scaleLength = compassScaleLength * 2 / 3
        } else {
            padding = 10
            scaleLength = compassScaleLength
        }

        // The outer radius of the scale circle
        val scaleRadius = min(halfWidth, halfHeight) - padding

        // The following values are only used in paintRose
        val roseOuterRadius = scaleRadius - padding - (scaleLength * (17.0 / 10.0)).toInt()
        // Example with scaleRadius 140, padding 10, scaleLength 10 and textSize 20: outer 113,
        // middle 93, inner 23, small outer 55, small inner 18.
        val roseMiddleRadius = roseOuterRadius - paint.textSize.toInt()
        val roseInnerRadius = roseMiddleRadius / 4
        val smallRoseOuterRadius = roseMiddleRadius * 3 / 5
        val smallRoseInnerRadius = smallRoseOuterRadius / 3

        // Check if there is space for the degree text between the letters (South and West).
        val drawDegreesText = max(degreesBounds.width(), degreesBounds.height()) < roseInnerRadius

        // If there is space, draw the small rose
        paintRose(drawHeading + 45, halfWidth, halfHeight, 0, smallRoseOuterRadius,
                smallRoseInnerRadius, canvas, paint, false, drawDegreesText)
        // Draw the normal rose
        paintRose(drawHeading, halfWidth, halfHeight, roseOuterRadius, roseMiddleRadius, roseInnerRadius, canvas, paint, true, drawDegreesText)
        // The small rose, turned by 45°, is drawn first so the main rose covers it.
        paintScale(drawHeading, halfWidth, halfHeight, scaleRadius, scaleLength, canvas, paint)

        // When the rose is drawn the text sits on its filled centre and takes the background
        // colour. Otherwise it takes the foreground colour.
        if (drawDegreesText) {
            degreesPaint.color = compassBackgroundColor
        } else {
            degreesPaint.color = foregroundColor
        }
        // ascent is negative, so this moves the baseline down to centre the text on the middle of
        // the view.
        val y = halfHeight - (degreesPaint.descent() + degreesPaint.ascent()) / 2
        canvas.drawText("" + heading, halfWidth.toFloat(), y, degreesPaint)
    }


    /**
     * Paints the scale background.
     *
     * @param heading       the compassHeading in degrees
     * @param centerX       the x coordinate of the center of the circle
     * @param centerY       the y coordinate of the center of the circle
     * @param scaleRadius   the radius of the circle scale
     * @param scaleLength   the length of each scale bar
     * @param canvas        the [Canvas] where to draw the scale background
     * @param paint         the [Paint] to paint the scale background
     */
        private fun paintScale(heading: Int, centerX: Int, centerY: Int, scaleRadius: Int, scaleLength: Int, canvas: Canvas, paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = foregroundColor

        // draw circle
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), scaleRadius.toFloat(), paint)

        // draw scale
        val scaleOuterRadius = scaleRadius - 3
        // Starts 3 px inside the circle, which matches the circle's stroke width.
        val scaleInnerRadius = scaleOuterRadius - scaleLength

        // 36 ticks, one every 10°. Multiples of 30° are drawn thicker.
        val degreeArray = IntArray(36) { it * 10 }

        for (i in degreeArray.indices) {
            // Calculate coordinates on scale
            val curX = (centerX + scaleOuterRadius * sin(degreeArray[i] + heading)).toFloat()
            val curY = (centerY - scaleOuterRadius * cos(degreeArray[i] + heading)).toFloat()
            val nextX = (centerX + scaleInnerRadius * sin(degreeArray[i] + heading)).toFloat()
            val nextY = (centerY - scaleInnerRadius * cos(degreeArray[i] + heading)).toFloat()

            // Set the scale paint
            paint.strokeWidth = if (degreeArray[i] % 30 == 0) 3f else 1.5f

            // Draw scale on canvas
            canvas.drawLine(curX, curY, nextX, nextY, paint)
        }
    }

    /**
     * Paints the compass rose into the specified margin boundaries.
     *
     * @param heading       the compassHeading in degrees
     * @param centerX       the x coordinate of the center of the circle
     * @param centerY       the y coordinate of the center of the circle
     * @param letterRadius  the distance from the center point at which the letters are drawn
     * @param outerRadius   the distance from the center point of the main rose points
     * @param innerRadius   the distance from the center point of the intermediate rose points
     * @param canvas        the [Canvas] where to draw the compass rose background
     * @param paint         the [Paint] to paint the scale background
     * @param paintLetters  if the letters should be painted or not
     * @param paintRose     if the rose should be painted or not
     */
    private fun paintRose(heading: Int, centerX: Int, centerY: Int, letterRadius: Int, outerRadius: Int,
                          innerRadius: Int, canvas: Canvas, paint: Paint, paintLetters: Boolean, paintRose: Boolean) {
        if (paintRose) {
            // draw the rose line by line, as filled path
            val degreeArray = IntArray(9) { it * 45 - 45 }

            // Nine points from -45° to 315°, so the last point falls on the first and closes the
            // path. Multiples of 90° reach outerRadius and the others innerRadius, which gives a
            // four-pointed star.
            val coordinateList = degreeArray.map {
                val distance = (if (it % 90 == 0) outerRadius else innerRadius).toDouble()
                val x = (centerX + distance * sin(it + heading)).toFloat()
                val y = (centerY - distance * cos(it + heading)).toFloat()
                Pair(x, y)
            }

            val path = Path()
            coordinateList.forEachIndexed { index, pair ->
                if (index == 0) {
                    path.moveTo(pair.first, pair.second)
                } else {
                    path.lineTo(pair.first, pair.second)
                }
            }

            // draw path
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = foregroundColor
            canvas.drawPath(path, paint)
        }

        if (paintLetters) {
            paint.style = Paint.Style.FILL
            // center the text
            val baseline = paint.fontMetrics.bottom
            // The rounded bottom of the font metrics is added to each y to shift the letters down
            // toward the point.
            val textCenter = Math.rint(baseline.toDouble()).toFloat()
            val angles = intArrayOf(0, 90, 180, 270)
            for (i in angles.indices) {
                paint.color = if (angles[i] == 0) northColor else foregroundColor
                val x = (centerX + letterRadius * sin(angles[i] + heading)).toFloat()
                val y = (centerY - letterRadius * cos(angles[i] + heading)).toFloat()

                // Draw the char(single) in a String (char in a String)
                canvas.drawText(getHeadingLetter(angles[i]), x, y + textCenter, paint)
            }
        }
    }

    /**
     * A subclass of [SensorEventListener] which takes care of the [SensorEvent]s from the
     * [.sensorManager].
     */
    private inner class InnerSensorEventListener : SensorEventListener {
        /**
         * The values of the MagnetField.
         */
        private var magnet: FloatArray? = null

        /**
         * The values of the Accelerometer.
         */
        private var accel: FloatArray? = null

        /**
         * The last time the compassHeading was changed. Used to make the reaction of the arrow a bit less nervous.
         */
        private var lastSensorTime = 0L

        /**
         * Reused on every event so no arrays are allocated per sensor update.
         */
        private val Rot = FloatArray(9)
        private val I = FloatArray(9)
        private val orientation = FloatArray(3)

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            when (sensorEvent.sensor.type) {
                // Only the latest values array of each sensor type is kept.
                Sensor.TYPE_MAGNETIC_FIELD -> magnet = sensorEvent.values
                Sensor.TYPE_ACCELEROMETER -> accel = sensorEvent.values
            }

            val curTime = System.currentTimeMillis()
            // Only allow one update every 400ms
            if (curTime - lastSensorTime > 400) {
                // Pre-Condition checks
                val aclValue = accel
                val magValue = magnet
                if (aclValue != null && magValue != null) {
                    // Returns false when no usable matrix can be computed. lastSensorTime is then
                    // left unchanged, so the next event tries again.
                    val success = SensorManager.getRotationMatrix(Rot, I, aclValue, magValue)

                    if (success) {
                        lastSensorTime = curTime
                        // Cleared so the next heading needs fresh readings from both sensors.
                        magnet = null
                        accel = null

                        SensorManager.getOrientation(Rot, orientation)

                        //Gets values for applying compass to image
                        var curHeading = Math.toDegrees(orientation[0].toDouble()).toInt()

                        // Fix the angle by the screen orientation
                        when (display?.rotation) {
                            Surface.ROTATION_90 -> curHeading += 90
                            Surface.ROTATION_180 -> curHeading += 180
                            Surface.ROTATION_270 -> curHeading += 270
                        }
                        // After adding the display rotation the range is -180..449. One correction
                        // brings it into 0..359.
                        if (curHeading < 0) {
                            curHeading += 360
                        } else if (curHeading >= 360) {
                            curHeading -= 360
                        }

                        // Calls the animation directly, skipping the compassUseMagnetic check in
                        // setCompassHeading.
                        setHeadingWithAnimation(curHeading)
                    }
                }
            }
        }
    }

}

/**
 * Converts degrees in to radians
 * @receiver degrees in to convert
 * @return converted degrees
 */
private fun Int.toRadians(): Double = Math.toRadians(this.toDouble())

/**
 * Calculates the sine of the given value
 * @param angle angle in degrees
 * @return sine of the angle
 */
private fun sin(angle: Int): Double = kotlin.math.sin(angle.toRadians())

/**
 * Calculates the cosine of the given value
 * @param angle angle in degrees
 * @return cosine of the angle
 */
private fun cos(angle: Int): Double = kotlin.math.cos(angle.toRadians())
