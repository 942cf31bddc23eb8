/*
 * Dialog for entering a license. It shows product text from the system license info and a register
 * button handled by LicenseCheckListener, which is built with this dialog. The input box, toast
 * strings and license objects are package-private, so that listener can reach them. setupViews
 * seeds RegisterCheck with the device MAC bytes before reading license info. dismiss keeps the
 * dialog open until RegisterCheck reports registration.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.PacketHeader;
import belrenor.liba.RegisterCheck;
import belrenor.network.NetworkService;

public final class RegisterDialog extends AlertDialog {
    EditText licenseInput;
    String failedToast;
    String successToast;
    private Resources resources;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private TextView productText;
    RegisterCheck registerCheck;
    PacketHeader licenseInfo;
    NetworkService networkService;

    /**
     * Used below API level 11. Besides the common setup, it sets the comment, product name,
     * product and license name labels to the AlertDialogText23 color.
     */
    private RegisterDialog(NetworkService networkService, Context context) {
        super(context);
        this.networkService = networkService;
        this.setupViews(context);
        ((TextView)this.contentView.findViewById(R.id.textcomment)).setTextColor(this.resources.getColor(R.color.AlertDialogText23));
        ((TextView)this.contentView.findViewById(R.id.textproductname)).setTextColor(this.resources.getColor(R.color.AlertDialogText23));
        this.productText.setTextColor(this.resources.getColor(R.color.AlertDialogText23));
        ((TextView)this.contentView.findViewById(R.id.textlicensename)).setTextColor(this.resources.getColor(R.color.AlertDialogText23));
    }

    /**
     * Used from API level 11. It passes theme value 3 and keeps the theme's own label colors.
     */
    private RegisterDialog(NetworkService networkService, Context context, int theme) {
        super(context, 3);
        this.networkService = networkService;
        this.setupViews(context);
    }

    /**
     * Picks the constructor by API level, so the label color override only happens on older
     * versions.
     */
    private static RegisterDialog create(Context context, NetworkService service) {
        return Build.VERSION.SDK_INT < 11 ? new RegisterDialog(service, context) : new RegisterDialog(service, context, 3);
    }

    private void setupViews(Context context) {
        this.registerCheck = new RegisterCheck();
        RegisterCheck check = this.registerCheck;
        // RegisterCheck gets the MAC bytes before getSystemLicenseInfo is called below; keep that
        // order when moving either call.
        byte[] macBytes = this.networkService.getMacAddressBytes();
        RegisterCheck.setBaseData(macBytes);
        this.resources = context.getResources();
        // Both toast texts are loaded up front into package-private fields.
        this.failedToast = this.resources.getString(R.string.toast_register_failed);
        this.successToast = this.resources.getString(R.string.toast_register_success);

        String title = this.resources.getString(R.string.dlg_register_title);
        this.setTitle(title);
        this.inflater = LayoutInflater.from(context);
        this.contentView = (ViewGroup)this.inflater.inflate(R.layout.dlg_register_view, (ViewGroup)null);
        this.setView(this.contentView);
        this.productText = (TextView)this.contentView.findViewById(R.id.textproduct);
        this.licenseInput = (EditText)this.contentView.findViewById(R.id.editlicense);
        String buttonText = this.resources.getString(R.string.btn_register);
        LicenseCheckListener listener = new LicenseCheckListener(this);
        // Button index -1 is the positive button.
        this.setButton(-1, buttonText, listener);
        RegisterCheck currentCheck = this.registerCheck;
        PacketHeader info = RegisterCheck.getSystemLicenseInfo();
        this.licenseInfo = info;
        TextView product = this.productText;
        byte[] productBytes = this.licenseInfo.hashA;
        // Turns hashA into text one byte per char. Each byte is cast straight to a char, so 0x41
        // becomes 'A', while a negative byte sign-extends and -1 becomes U+FFFF. No character set
        // decoding is done.
        StringBuilder builder = new StringBuilder(productBytes.length);
        byte[] bytes = productBytes;
        int length = productBytes.length;

        for(int index = 0; index < length; ++index) {
            byte value = bytes[index];
            builder.append((char)value);
        }

        product.setText(builder.toString());
    }

    /**
     * AlertDialog buttons dismiss the dialog after their click handler, and cancelling also ends
     * here. So while RegisterCheck.isRegistered is false, the dialog stays on screen.
     */
    @Override
    public final void dismiss() {
        RegisterCheck check = this.registerCheck;
        boolean registered = RegisterCheck.isRegistered();
        if(registered) {
            super.dismiss();
        }

    }
}
