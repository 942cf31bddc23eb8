package belrenor.network;

/**
 * Retries the quiet licence activation that quietActivateResult schedules.
 */
final class QuietActivateRunnable implements Runnable {
    private final NetworkService service;

    QuietActivateRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.quietActivateStart();
    }
}
