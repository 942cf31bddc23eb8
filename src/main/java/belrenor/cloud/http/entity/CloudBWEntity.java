package belrenor.cloud.http.entity;

public class CloudBWEntity extends CloudEntity {
}
