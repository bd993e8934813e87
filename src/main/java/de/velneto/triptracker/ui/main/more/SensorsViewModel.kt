/*
 * Holds the latest sensor readings that the sensors screen displays, grouped by accelerometer,
 * gyroscope and rotation vector. Each group has a name field and one Float field per axis. The
 * Float fields start at 0, so the layout has a value before the first event arrives. getModel
 * hands out one shared instance per activity.
 */
package de.velneto.triptracker.ui.main.more

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

class SensorsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This stays null when the device has no accelerometer, because the fragment only sets it
     * after finding the sensor.
     */
    val accelerationSensorName: MutableLiveData<String> = MutableLiveData()
    val accelerationX: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val accelerationY: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val accelerationZ: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }

    val gyroscopeSensorName: MutableLiveData<String> = MutableLiveData()
    val gyroscopeX: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val gyroscopeY: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val gyroscopeZ: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }

    val rotationSensorName: MutableLiveData<String> = MutableLiveData()
    val rotationX: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val rotationY: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    val rotationZ: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }
    /**
     * This holds values[3] of the rotation vector event.
     */
    val rotationScalar: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0F }

    companion object {
        /**
         * The instance is keyed by activity, so repeated calls with the same activity return the
         * same model until that activity finishes.
         */
        fun getModel(activity: FragmentActivity) =
            ViewModelProviders.of(activity).get(SensorsViewModel::class.java)
    }
}
