package belrenor.cloud.dialog;

/** Text and confirm action of a yes/no dialog. */
public interface DialogActionCallback {
    String getMessage();

    void onConfirm();
}
