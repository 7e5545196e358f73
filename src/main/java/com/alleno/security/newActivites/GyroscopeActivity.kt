/*
 * Shows the device gyroscope's rotation rate around each axis in three text views and logs every
 * reading. onCreate looks up the default gyroscope, onResume registers the shared listener for it,
 * and onStop unregisters that listener, so readings arrive only between those two calls.
 */
package com.alleno.security.newActivites

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.alleno.security.R

class GyroscopeActivity : BaseGyroscopeActivity() {

    private lateinit var sensorManager: SensorManager
    private var gyroscopeSensor: Sensor? = null
    /**
     * Lookups are lazy, so they run on the first sensor event, which comes after setContentView
     * because the listener is registered only in onResume.
     */
    private val textViewX: TextView by lazy { findViewById(R.id.textX) }
    private val textViewY: TextView by lazy { findViewById(R.id.textY) }
    private val textViewZ: TextView by lazy { findViewById(R.id.textZ) }
    /**
     * A single listener instance is kept in a field so that onStop can unregister the same object
     * that onResume registered.
     */
    private var sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // get the change of the x,y,z values of the gyroscope
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            textViewX.text = "X : " + x + " rad/s"
            textViewY.text = "Y : " + y + " rad/s"
            textViewZ.text = "Z : " + z + " rad/s"
            Log.e("SensorChanged:x:y:z", "check:$x:$y:$z")
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // get the gyroscope accuracy info here
            Log.e("OnAccuracyChanged:", "check:$accuracy")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gyroscope)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Null when the device has no gyroscope, in which case gyroscopeSensor also stays null.
        val mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        mSensor?.also { sensor ->
            gyroscopeSensor = sensor
        }
    }

    override fun onResume() {
        super.onResume()
        // register the listener for gyroscope.
        sensorManager.registerListener(
            sensorListener,
            gyroscopeSensor, // type of gyroscope
            SensorManager.SENSOR_DELAY_NORMAL
        )
        Log.e("OnResume::", "registerSensor")
    }

    override fun onStop() {
        super.onStop()
        // unregister the sensor.
        sensorManager.unregisterListener(sensorListener)
        Log.e("onStop::", "unregisterSensor")
    }
}
