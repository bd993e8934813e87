/*
 * Shows live readings from the device's accelerometer, gyroscope and rotation vector sensor. Each
 * of the three listeners posts its values into LiveData on an activity-scoped SensorsViewModel,
 * and the layout binding shows that data through Formatter. The order of calls matters:
 * onCreateView must set the model before onResume registers the listeners, because they
 * dereference it. onPause unregisters all three listeners, so readings only arrive while the
 * fragment is resumed.
 */
package de.velneto.triptracker.ui.main.more

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.velneto.triptracker.databinding.FragmentSensorsBinding
import de.velneto.triptracker.ui.common.BaseFragment
import de.velneto.triptracker.util.Formatter

class SensorsFragment : BaseFragment<FragmentSensorsBinding>() {

    /**
     * This is assigned in onCreateView. Every listener reads it, so none may be registered before
     * that call.
     */
    private lateinit var model: SensorsViewModel

    private val accelerationSensorListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            // This guards against a shorter values array, since only the first three entries are
            // read.
            if (event.values.size >= 3) {
                model.accelerationX.postValue(event.values[0])
                model.accelerationY.postValue(event.values[1])
                model.accelerationZ.postValue(event.values[2])
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * This receives the raw angular speeds around x, y and z in rad/s.
     */
    private val gyroscopeSensorListener = GyroscopeSensorListener { x, y, z ->
        model.gyroscopeX.postValue(x)
        model.gyroscopeY.postValue(y)
        model.gyroscopeZ.postValue(z)
    }

    private val rotationSensorListener = object : SensorEventListener {

        // The buffers are reused for every event. The 16-element matrix is the 4x4 form, which
        // both getRotationMatrixFromVector and getOrientation accept.
        val rotationMatrix = FloatArray(16)
        val orientation = FloatArray(3)

        override fun onSensorChanged(event: SensorEvent) {
            // At least four values are needed because values[3] is published as the scalar part.
            if (event.values.size >= 4) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                // getOrientation fills azimuth, pitch and roll in radians. These are converted to
                // degrees below, so for example 1.5708 rad becomes about 90.
                SensorManager.getOrientation(rotationMatrix, orientation)
                model.rotationX.postValue(Math.toDegrees(orientation[0].toDouble()).toFloat())
                model.rotationY.postValue(Math.toDegrees(orientation[1].toDouble()).toFloat())
                model.rotationZ.postValue(Math.toDegrees(orientation[2].toDouble()).toFloat())
                model.rotationScalar.postValue(event.values[3])
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Because the model is scoped to the activity, the readings survive when the fragment is
        // recreated.
        model = SensorsViewModel.getModel(requireActivity())
        val binding = FragmentSensorsBinding.inflate(inflater, container, false)
        binding.formatter = Formatter.get()
        binding.model = model
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // getDefaultSensor returns null when the device lacks that sensor type. In that case the
        // name stays unset and no listener is registered.
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Acceleration
        val accelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerationSensor != null) {
            model.accelerationSensorName.value = "Accelerometer (${accelerationSensor.name})"
            sensorManager.registerListener(accelerationSensorListener, accelerationSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Gyroscope
        val gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        if (gyroscopeSensor != null) {
            model.gyroscopeSensorName.value = "Gyroscope (${gyroscopeSensor.name})"
            // Here 50_000 is a sampling period in microseconds, that is 50 ms, or about 20 events
            // per second. The other two sensors use SENSOR_DELAY_NORMAL instead.
            sensorManager.registerListener(gyroscopeSensorListener, gyroscopeSensor, 50_000)
        }
        // Rotation
        val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (rotationSensor != null) {
            model.rotationSensorName.value = "Rotation (${rotationSensor.name})"
            sensorManager.registerListener(rotationSensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        super.onPause()
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Unregistering here stops sensor callbacks while the fragment is not in the foreground.
        sensorManager.unregisterListener(accelerationSensorListener)
        sensorManager.unregisterListener(gyroscopeSensorListener)
        sensorManager.unregisterListener(rotationSensorListener)
    }
}
