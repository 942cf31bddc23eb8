package belrenor.cloud.http.entity;

public class CloudSmbUserRespondEntity extends CloudEntity {
}
