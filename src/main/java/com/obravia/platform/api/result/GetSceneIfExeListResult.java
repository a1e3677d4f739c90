/*
 * Pairs two independent lists, IfSensor entries and SceneTask entries; nothing in this class ties
 * their lengths or order together, and both start null.
 */
package com.obravia.platform.api.result;

import app.platform.scene.api.entity.IfSensor;
import app.platform.scene.api.entity.SceneTask;
import java.util.List;

/** The sensors a scene reads and its tasks. */
public class GetSceneIfExeListResult extends PlatResult {
    public List<IfSensor> ifSensorList;
    public List<SceneTask> sceneTaskList;

    public GetSceneIfExeListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
