package app.device.entity;

/** The state of a feeder after a manual feed. */
public class ManualFeedInfo {
}
