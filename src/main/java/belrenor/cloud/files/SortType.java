package belrenor.cloud.files;

public enum SortType {
    NAME, SIZE, DATE, TYPE
}
