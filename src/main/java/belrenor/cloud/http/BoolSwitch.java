package belrenor.cloud.http;

public enum BoolSwitch {
    True, False
}
