package com.obravia.platform.api.result;

import app.platform.scene.api.entity.IfSensor;
import app.platform.scene.api.entity.SceneTask;
import java.util.List;

/** A device's scene tasks and the sensors they read. */
public class GetSceneTaskListResult extends PlatResult {
    public List<IfSensor> ifSensorList;
    public List<SceneTask> sceneTaskList;

    public GetSceneTaskListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
