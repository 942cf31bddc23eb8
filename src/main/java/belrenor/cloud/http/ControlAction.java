package belrenor.cloud.http;

public enum ControlAction {
    Start, Stop
}
