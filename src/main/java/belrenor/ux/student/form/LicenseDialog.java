/*
 * Shows a full-screen license dialog that cannot be cancelled, so the user must accept or deny it.
 * create picks the constructor by platform level, and both constructors run init. init reads the
 * license asset as UTF-8 into the text view and wires accept to CancelClickListener2 and deny to
 * ExitDialogListener. The asset path is chosen by language and country, though each branch yields
 * the same path. The context must be a MainActivity, because init casts it and keeps it as host.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import belrenor.classroom.client.R;

public final class LicenseDialog extends AlertDialog {
    private Resources resources;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private TextView licenseText;
    /**
     * Set in init from the constructor's context.
     */
    MainActivity host;

    /**
     * Below API level 11 the default theme is used and the text colour is set explicitly; from 11
     * on, the Holo light theme is used.
     */
    public static LicenseDialog create(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return new LicenseDialog(context);
        } else {
            return new LicenseDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    @Override
    public final void onStart() {
        // super.onStart runs first, then setLayout stretches the window to fill the screen in both
        // directions.
        super.onStart();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private LicenseDialog(Context context) {
        super(context);
        init(context);
        // Only this pre-11 path sets the text colour, to suit the default theme.
        licenseText.setTextColor(this.resources.getColor(R.color.AlertDialogText23));
    }

    private LicenseDialog(Context context, int theme) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        init(context);
    }

    private void loadLicense() {
        String strCountry = this.resources.getConfiguration().locale.getCountry();
        String strLanguage = this.resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "DlgDescription, restoreUi() strCountry:"+strCountry+" strLanguage:"+strLanguage);
        // every language currently uses the same license file
        String strFileName;
        if (strLanguage.compareToIgnoreCase("ar") == 0) {
            //Arabic
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("es") == 0) {
            //Spanish
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("pt") == 0) {
            //Portuguese
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("th") == 0) {
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("tr") == 0) {
            //Turkish
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("zh") == 0 &&
                strCountry.compareToIgnoreCase("CN") == 0) {
            //China
            strFileName = "license/license.txt";

        } else if (strLanguage.compareToIgnoreCase("zh") == 0) {
            if (strCountry.compareToIgnoreCase("TW") == 0) {
                strFileName = "license/license.txt";
            } else {
                strFileName = "license/license.txt";
            }
        } else {
            strFileName = "license/license.txt";
        }
        try {
            InputStream is = this.resources.getAssets().open(strFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String text = new String(buffer, "UTF-8");
            licenseText.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                InputStream is = this.resources.getAssets().open(strFileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String text = new String(buffer, "UTF-8");
                licenseText.setText(text);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void init(Context context) {
        // Neither the back key nor a touch outside closes the dialog, so the user leaves it
        // through accept or deny.
        setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Throws ClassCastException if the context is not a MainActivity.
        this.host = (MainActivity) context;
        this.resources = context.getResources();
        setTitle(this.resources.getString(R.string.dlg_license_title));
        this.inflater = LayoutInflater.from(context);
        // Inflated without a parent and set as the dialog's custom view; the text view inside it
        // receives the license text.
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_description_view, null);
        this.setView(this.contentView);

        licenseText = (TextView) contentView.findViewById(R.id.textView);
        String strLanguage;
        // Language and country are logged before the asset is chosen.
        String strCountry = this.resources.getConfiguration().locale.getCountry();
        strLanguage = this.resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "DlgDescription, restoreUi() strCountry:"+strCountry+" strLanguage:"+strLanguage);
        // every language currently uses the same license file
        String strFileName;
        if (strLanguage.compareToIgnoreCase("ar") == 0) {
            //Arabic
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("es") == 0) {
            //Spanish
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("pt") == 0) {
            //Portuguese
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("th") == 0) {
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("tr") == 0) {
            //Turkish
            strFileName = "license/license.txt";
        } else if (strLanguage.compareToIgnoreCase("zh") == 0 &&
                strCountry.compareToIgnoreCase("CN") == 0) {
            //China
            strFileName = "license/license.txt";

        } else if (strLanguage.compareToIgnoreCase("zh") == 0) {
            if (strCountry.compareToIgnoreCase("TW") == 0) {
                strFileName = "license/license.txt";
            } else {
                strFileName = "license/license.txt";
            }
        } else {
            strFileName = "license/license.txt";
        }
        // The buffer is sized by available(), filled by one read and decoded as UTF-8. On
        // IOException the catch opens the asset once more in the same way, and a second failure is
        // only printed, leaving the text view with whatever the layout gave it.
        try {
            InputStream is = this.resources.getAssets().open(strFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String text = new String(buffer, "UTF-8");
            licenseText.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                InputStream is = this.resources.getAssets().open(strFileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String text = new String(buffer, "UTF-8");
                licenseText.setText(text);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Both button listeners receive this dialog.
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_accecpt), new CancelClickListener2(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.btn_deny), new ExitDialogListener(this));
    }
}
