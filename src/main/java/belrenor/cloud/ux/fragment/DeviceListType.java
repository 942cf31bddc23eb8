package belrenor.cloud.ux.fragment;

/** Which device list the device manager shows. */
enum DeviceListType {
    Connected, Unrestricted, Keepout
}
