/*
 * Reads the device's reply to adding an IoT sensor and records the sensor id it reports. gson
 * decodes the JSON, and the id is copied only when Body and DeviceParam are both present.
 */
package app.device.parse;

import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.ulife.response.AddNewIotSensorResponse;

public class AddIotSensorParser extends AddNewIotSensorResult {
    public AddIotSensorParser(int resultCode,int taskCode,String message) {
        super(0,resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        AddNewIotSensorResponse response = gson.fromJson(data, AddNewIotSensorResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            sensorId = response.Body.DeviceParam.iot_sensor_id;
        }
    }
}
