/*
 * A dialog that lists folders and .lic files, lets the user move down into folders or back up to
 * the parent, and lets them check one file. Each browse call reloads the shared files list, which
 * FileAdapter renders. Touch and click listeners on the rows call back into openItem and drive the
 * OK button state. Starting the dialog browses from rootPath, so it reopens at the last folder
 * loaded successfully. On OK, OkClickListener passes the checked file's path to slots.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.util.StyleButton;

public final class DlgWksFileBrowser extends AlertDialog {
    /**
     * Layout root, also used by ItemTouchListener to post and cancel the delayed row highlight.
     */
    ViewGroup rootView;
    private TextView pathView;
    private ListView fileListView;
    private StyleButton backButton;
    /**
     * Renders files. FileCheckListener and OkClickListener reach the items and their checked flags
     * through this field.
     */
    BaseAdapter adapter = null;
    /**
     * Built with String.class. OkClickListener hands it the path of the checked file.
     */
    public final belrenor.liba.Signal slots = new belrenor.liba.Signal(String.class);
    /**
     * Created by ItemTouchListener on the first press and then reused for later rows.
     */
    HighlightRunnable highlighter;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Backing list shared with FileAdapter. browse replaces its contents in place, so the adapter
     * keeps the same list reference.
     */
    private List<FileItem> files = new ArrayList<FileItem>();
    /**
     * The folder currently shown. It starts at the external storage root and changes only after a
     * successful load.
     */
    String rootPath = AppConfig.externalStorageRoot;

    private DlgWksFileBrowser(Context context) {
        super(context);
        setup(context);
    }

    private DlgWksFileBrowser(Context context, int i) {
        super(context, 3);
        setup(context);
    }

    /**
     * Uses 1024 steps and two decimals. 500 gives "500 B", 1536 gives d = 1.5 and "1.50 K", and
     * 3145728 gives 3072 / 1024 = "3.00 M".
     */
    public static String formatSize(long j) {
        double d = j / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return j < 1024 ? j + " B" : j < 1048576 ? decimalFormat.format(d) + " K" : j < 1073741824 ? decimalFormat.format(d / 1024.0d) + " M" : decimalFormat.format((d / 1024.0d) / 1024.0d) + " G";
    }

    /**
     * Uses the theme-taking constructor only on API 11 and later. Both paths run the same setup.
     */
    public static DlgWksFileBrowser create(Context context) {
        return Build.VERSION.SDK_INT < 11 ? new DlgWksFileBrowser(context) : new DlgWksFileBrowser(context, 3);
    }

    // Opens the folder at the given list position; files are ignored.
    void openItem(int i) {
        // The position indexes the adapter, which reads the same list that browse fills.
        final FileItem fileItem = (FileItem) adapter.getItem(i);
        if (fileItem.isDirectory) {
            browse(fileItem.path);
        }
    }

    private ArrayList<FileItem> loadFiles(String path) {
        // listFiles returns null when the path is not a folder or cannot be read. The user gets a
        // toast, and null tells browse to keep the current listing.
        File[] arrayFile = (new File(path)).listFiles();
        if (arrayFile == null) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.toast_file_cannotopen), path), 0).show();
            return null;
        }
        ArrayList<FileItem> arrayList = new ArrayList<FileItem>();
        for (int i = 0; i < arrayFile.length; i++) {
            File file = arrayFile[i];
            // Only folders and .lic files are listed.
            if (!file.isDirectory()) {
                String name = file.getName();
                // Names shorter than four characters cannot end in ".lic". The suffix check
                // ignores case, so "KEY.LIC" is kept and "notes.txt" is skipped.
                if (name.length() < 4 || name.substring(name.length() - 4).compareToIgnoreCase(".lic") != 0) {
                    continue;
                }
            }
            FileItem fileItem = new FileItem(this);
            fileItem.name = file.getName();
            fileItem.isDirectory = file.isDirectory();
            fileItem.path = file.getPath();
            fileItem.size = file.length();
            fileItem.readable = file.canRead();
            boolean isDir = fileItem.isDirectory;
            boolean isDirCopy = fileItem.isDirectory;
            arrayList.add(fileItem);
        }
        // Sorting happens before display, so adapter positions, and the row tags built from them,
        // follow this order.
        Collections.sort(arrayList, new FileComparator(this));

        return arrayList;
    }

    /**
     * Builds the views once per dialog. The listing itself is filled by onStart.
     */
    private void setup(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        resources = context.getResources();
        setTitle(resources.getString(R.string.dlg_wks_select_file));
        inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.dlg_wks_file_browser, null);
        setView(rootView);
        pathView = (TextView) rootView.findViewById(R.id.textPath);
        backButton = (StyleButton) rootView.findViewById(R.id.btnBack);
        fileListView = (ListView) rootView.findViewById(R.id.fileListView);
        backButton.setOnClickListener(new PathUpClickListener(this));

        adapter = new FileAdapter(this, context, files);
        fileListView.setAdapter(adapter);
        // After every browse, OK stays disabled until FileCheckListener sees a checked file.
        setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_ok), new OkClickListener(this));
    }

    /**
     * Loads path, or rootPath when path is null. If the load fails, the previous listing and
     * rootPath stay unchanged. Otherwise the list is swapped and scrolled to the top, Back is
     * enabled only when a parent exists, and OK is disabled because the reloaded items start
     * unchecked.
     */
    public final void browse(String path) {
        if (path == null) {
            path = rootPath;
        }

        final ArrayList<FileItem> arrayList = loadFiles(path);
        if (arrayList == null) {
            return;
        }
        files.clear();
        files.addAll(arrayList);
        // Only the temporary list is cleared; files now holds the same FileItem objects.
        arrayList.clear();
        rootPath = path;
        pathView.setText(path);
        adapter.notifyDataSetChanged();
        fileListView.setSelection(0);
        // A root such as "/" has no parent, so Back is disabled there.
        String parent = new File(rootPath).getParent();
        backButton.setEnabled(parent != null);
        // getButton returns null before the dialog has been created, hence the check.
        Button button = getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads on every show, starting from the last folder loaded successfully.
        browse(null);
    }
}
