package app.platform.scene.api.entity;

/** A scene task (status 1 = enabled). */
public class SceneTask {
    public int sceneId;
    public int status;
}
