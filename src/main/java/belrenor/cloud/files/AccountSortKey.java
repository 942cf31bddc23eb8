package belrenor.cloud.files;

/** Sort keys of the account list. */
public enum AccountSortKey {
    NICKNAME, SIZE
}
