package belrenor.cloud.ux.fragment;

import java.util.Comparator;

import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;

/** Devices by name. */
final class DeviceComparator implements Comparator<CloudInnerEquipInfoEntity> {
    private final FollowDevicesFragment fragment;

    DeviceComparator(FollowDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(CloudInnerEquipInfoEntity a, CloudInnerEquipInfoEntity b) {
        return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
    }
}
