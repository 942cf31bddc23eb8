/*
 * Backs the confirmation dialog for the four list operations. Both the message and the confirm
 * action are chosen from the fragment's operationType, which DeviceButtonClickListener sets just
 * before showing the dialog.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.DialogActionCallback;

final class OperationDialogCallback implements DialogActionCallback {

    private DeviceManagerFragment fragment;

    OperationDialogCallback(DeviceManagerFragment frgToSet) {
        this.fragment = frgToSet;
    }

    @Override
    public final String getMessage() {
        int msgId = 0;
        // Each operation type maps to its own confirmation string.
        switch (this.fragment.operationType) {
        case AddUnrestricted:
            msgId = R.string.add_nolimit_mark;
            break;
        case AddKeepoutConnect:
            msgId = R.string.add_keepout_mark;
            break;
        case RemoveUnrestricted:
            msgId = R.string.remove_nolimit_mark;
            break;
        case RemoveKeepout:
            msgId = R.string.remove_keepout_mark;
            break;
		default:
			break;
        }
        return this.fragment.getString(msgId);
    }

    @Override
    public final void onConfirm() {
        // The dialog is dismissed before the request starts, whatever the type.
        this.fragment.operationDialog.dismiss();
        // Additions go through addReq2GetNetData and removals through changeModel, each passed the
        // id of the button that started the operation.
        switch (this.fragment.operationType) {
        case AddUnrestricted:
            this.fragment.addReq2GetNetData(R.id.add_unrestricted_button);
            break;
        case AddKeepoutConnect:
            this.fragment.addReq2GetNetData(R.id.add_keepout_connect_button);
            break;
        case RemoveUnrestricted:
            this.fragment.changeModel(R.id.remove_unrestricted_button);
            break;
        case RemoveKeepout:
            this.fragment.changeModel(R.id.remove_keepout_button);
            break;
		default:
			break;
        }
    }
}
