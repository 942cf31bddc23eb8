package belrenor.util;

import android.view.View;

/**
 * A tap on the overlay's hand-up button calls the service's switchHandup.
 */
final class HandupClickListener implements View.OnClickListener {
    private BlackScreenController controller;

    HandupClickListener(BlackScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.networkService.switchHandup();
    }
}
