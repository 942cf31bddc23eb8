package belrenor.cloud.http.entity;

public class CloudInfoEntity extends CloudEntity {
}
