package belrenor.cloud.files;

/** Selection state of a list: none, all selected, all cleared. */
public enum ContentMode {
    Normal, AllSelect, AllCancel
}
