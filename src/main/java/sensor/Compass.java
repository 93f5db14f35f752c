/*
 * Sensor listener that turns readings into a compass heading. start registers the rotation vector
 * sensor or, when it is missing, the accelerometer and magnetometer. Each reading becomes a
 * rotation matrix, then orientation angles, and the first angle goes to the listener in degrees.
 * The fallback keeps the latest reading of each sensor in gravity and geomagnetic and sends no
 * heading until it has both. stop unregisters everything.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the device's azimuth in degrees (0 to 360 from north) to its listener while started. It
 * reads the rotation vector sensor, or the accelerometer and magnetic field sensors without it.
 */
public class Compass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Stay false until the first reading of that sensor arrives and are never reset, so after stop
     * and start the old readings are reused until new ones come in.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private CompassListener listener;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
            }
            // getRotationMatrix returns false when the readings cannot give a matrix, as in free
            // fall, and that reading is skipped.
            if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                return;
            }
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is in radians from -π to π. In degrees, -90 plus 360 is 270, and mod 360
        // keeps it 270; 90 gives 450, and mod 360 brings it to 90. The result always runs from 0
        // up to 360.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        if (listener != null) {
            listener.onNewAzimuth(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
