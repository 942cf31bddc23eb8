package belrenor.cloud.ux.fragment;

/** Device list operations of the device manager. */
enum OperationType {
    AddUnrestricted, AddKeepoutConnect, RemoveUnrestricted, RemoveKeepout
}
