package belrenor.cloud.ux.fragment;

/** Waits 2 s, then has the remind dialog closed when it closes by itself. */
final class RemindDialogTask implements Runnable {
    private final FollowDevicesFragment fragment;
    private final boolean autoDismiss;

    RemindDialogTask(FollowDevicesFragment fragment, boolean autoDismiss) {
        this.fragment = fragment;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void run() {
        if (autoDismiss) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
