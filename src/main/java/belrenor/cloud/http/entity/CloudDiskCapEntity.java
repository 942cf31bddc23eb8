package belrenor.cloud.http.entity;

public class CloudDiskCapEntity extends CloudEntity {
    private Disk disk;
    public Disk getDisk() { return disk; }

    public static class Disk implements java.io.Serializable {
        private String network_address;
        private String cap_total;
        private String cap_free;
        public String getNetwork_address() { return network_address; }
        public String getCap_total() { return cap_total; }
        public String getCap_free() { return cap_free; }
    }
}
