/*
 * Checks whether the pushed sensor belongs to an enabled scene and, if so, tells the view to show
 * the sound controls; it also turns the alarm sound off on request. start records the id to match
 * and requests the scene task list. Each enabled task in the reply triggers a request for that
 * scene's sensor list. A sensor list containing the id sets alarmStatus and calls onDismiss on the
 * view. Both replies arrive through onPlatResult, so the task list must come back before any
 * sensor list is asked for.
 */
package com.zaldefen.ulifeplus.ui.notification;

import app.platform.scene.api.entity.IfSensor;
import app.platform.scene.api.entity.SceneTask;

import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class IotPushPresenter
    extends BasePresenter<NotificationCallback>
{
    private String sensorUid;
    /**
     * Set once a matching sensor is seen; after that, later task lists send no further sensor-list
     * requests.
     */
    private boolean alarmStatus = false;

    @Override
    public void onPlatResult(PlatResult result)
    {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd)
        {
            case getSceneTaskList:// 获取场景任务列表
            {
                GetSceneTaskListResult result2 = (GetSceneTaskListResult) result;
                if (result2.getResponseCode() == 0)
                {
                    for (SceneTask sceneTask : result2.sceneTaskList)
                    {
                        if (sceneTask.status == 1)// 任务启用
                        {
                            if (!alarmStatus)
                            {
                                checkAlarmType(sceneTask.sceneId);// 第二步 检查告警类型
                            }
                        }
                    }
                }
                break;
            }
            case getSceneIfExeList:// 返回场景报警设备列表
                if (code == 0)
                {
                    GetSceneIfExeListResult result2 = (GetSceneIfExeListResult) result;
                    for (IfSensor ifSensor : result2.ifSensorList)
                    {
                        // A null sensorUid never matches, so onDismiss is not called when start
                        // was given no id.
                        if (sensorUid != null && sensorUid.equals(ifSensor.sensorId))
                        {
                            alarmStatus = true;
                            view.onDismiss();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result)
    {

    }

    public void start(String sceneUid, String userName, String devId)
    {
        // The scene id passed in is stored as the value compared with each IfSensor.sensorId.
        sensorUid = sceneUid;
        // 第一步获取场景信息
        isValidDevice(userName, devId);
    }

    public boolean isValidDevice(String userName, String deviceId)
    {
        return connectionRegistry.getSceneTaskList(userName, deviceId);
    }

    public boolean checkAlarmType(int sceneUID)
    {
        return connectionRegistry.getSceneIfExeList(sceneUID);
    }

    public boolean checkSceneType(int switchId)
    {
        // IotPushActivity passes 0 here when the speaker button is tapped.
        return deviceConnection.setAlarmSound(switchId);
    }
}
