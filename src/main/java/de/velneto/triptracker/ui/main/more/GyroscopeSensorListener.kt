package de.velneto.triptracker.ui.main.more

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Integrates gyroscope angular speed into a rotation quaternion between consecutive events, and
 * hands each event's angular speeds around x, y and z (rad/s) to onAngularSpeed.
 */
class GyroscopeSensorListener(private val onAngularSpeed: (Float, Float, Float) -> Unit) : SensorEventListener {

    private var timestamp: Long = 0L
    private val deltaRotationVector = FloatArray(4)

    override fun onSensorChanged(event: SensorEvent) {
        onAngularSpeed(event.values[0], event.values[1], event.values[2])
        // The first event only records its timestamp, since there is no interval yet.
        if (timestamp != 0L) {
            // Integrate the angular speed over the time step into a rotation quaternion
            val dT = (event.timestamp - timestamp) / 1_000_000_000.0
            var omegaX = event.values[0]
            var omegaY = event.values[1]
            var omegaZ = event.values[2]
            val angularSpeed = sqrt(omegaX * omegaX + omegaY * omegaY + omegaZ * omegaZ)
            // With no angular speed there is no axis to normalize.
            if (angularSpeed > 0f) {
                omegaX /= angularSpeed
                omegaY /= angularSpeed
                omegaZ /= angularSpeed
            }
            // For example, 2 rad/s over 0.05 s gives a half-angle of 0.05 rad.
            val thetaOverTwo = angularSpeed * dT / 2.0
            val sinThetaOverTwo = sin(thetaOverTwo)
            val cosThetaOverTwo = cos(thetaOverTwo)
            deltaRotationVector[0] = (sinThetaOverTwo * omegaX).toFloat()
            deltaRotationVector[1] = (sinThetaOverTwo * omegaY).toFloat()
            deltaRotationVector[2] = (sinThetaOverTwo * omegaZ).toFloat()
            deltaRotationVector[3] = cosThetaOverTwo.toFloat()
        }
        timestamp = event.timestamp
        val deltaRotationMatrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(deltaRotationMatrix, deltaRotationVector)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
