package belrenor.cloud.ux.fragment;

public enum DiskStatus {
    Normal, Error, NoLicense
}
