package belrenor.cloud.ux.fragment;

public enum NetworkStatus {
    Routed, Bridged, NoLicense
}
