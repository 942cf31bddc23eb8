/*
 * Shows a dialog with a title, OK and Cancel buttons, and a column of labelled text fields built
 * from an EditTextSource, or a single fixed layout when there is no source. Every show() rebuilds
 * the rows: it rereads the source's read-only and no-paste index lists, inflates one line per
 * string in the source's label array, and picks a field layout per index. It then fills default
 * values, focuses the first enabled field and lets the source attach listeners. Labels get ids
 * 1000 + i and fields 2000 + i. DialogClickListener reads the fields back by those ids on OK and
 * hands their texts to the FormSubmitCallback.
 */
package belrenor.cloud.ux.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.dialog.FormSubmitCallback;

public final class EditTextDialog extends Dialog {
    private int lineCount, maxLineCount;
    private int labelMinWidth = 0;
    private Context context;
    private int layoutRes;
    /**
     * Holds one row per label and is cleared and refilled on every show(). DialogClickListener
     * looks up the fields inside it.
     */
    LinearLayout container;
    private View contentView;
    private TextView cancelButton, okButton, titleView;
    /**
     * Shared by OK and Cancel. It reads container, labels, dataSource and submitCallback back from
     * this dialog.
     */
    private ViewClickListener clickListener = new DialogClickListener(
            this);
    FormSubmitCallback submitCallback;
    EditTextSource dataSource;
    /**
     * Set from the source's string array in show(). Its length decides how many fields exist and
     * how many DialogClickListener reads.
     */
    String[] labels;
    /**
     * Refreshed from the source on each show(), so which fields are read-only can change between
     * openings. Null means no field is read-only.
     */
    private List<Integer> readOnlyIndexes;

    /**
     * Filled only when the source is a PasswordFieldSourceWithNoPaste. Otherwise it stays null and
     * no field gets the no-paste layout.
     */
    private List<Integer> noPasteIndexes;

    @SuppressLint("InflateParams")
    private EditTextDialog(Context context, int styleId, int layoutId,
            EditTextSource dataSource, FormSubmitCallback callback) {
        super(context, styleId);
        this.context = context;
        layoutRes = layoutId;
        submitCallback = callback;
        this.dataSource = dataSource;
        // The outer layout is inflated once here and attached in onCreate. Only the container's
        // children change afterwards, so the button and title references stay valid.
        contentView = getLayoutInflater().inflate(R.layout.cloud_edittext_dialog,
                null);
        container = (LinearLayout) contentView.findViewById(R.id.content);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        okButton = (TextView) contentView.findViewById(R.id.ok);
        titleView = (TextView) contentView.findViewById(R.id.title);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private EditTextDialog(Context context, int layoutId,
            FormSubmitCallback callback) {
        // Builds a dialog without a data source, so show() inflates layoutId as the whole form
        // instead of generating fields.
        this(context, R.style.editTextDialog, layoutId, null, callback);
    }

    public EditTextDialog(Context context, EditTextSource dataSource,
            FormSubmitCallback callback) {
        // The layout id is 0 because the field-building path taken for a non-null source never
        // reads layoutRes.
        this(context, R.style.editTextDialog, 0, dataSource, callback);
    }

    /**
     * Rebuilds the rows the same way as the first half of show(). It leaves default values, focus
     * and source binding untouched.
     */
    private void rebuildFields() {
        container.removeAllViews();
        // 内容需要变换了，这里得读一下不可编辑的索引
        if (dataSource != null) {
            readOnlyIndexes = dataSource.getReadOnlyIndexes();
        }
        if (dataSource != null
                && PasswordFieldSourceWithNoPaste.class.isInstance(dataSource)) {
            noPasteIndexes = ((PasswordFieldSourceWithNoPaste) dataSource)
                    .getNoPasteIndexes();
        }
        if (dataSource != null) {
            labels = context.getResources().getStringArray(
                    dataSource.getLabelsResId());
            int i = 0;
            for (; i < labels.length; i++) {
                LinearLayout line = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.cloud_lab_edittext_line, null);
                TextView label = (TextView) line.findViewById(R.id.tv);
                label.setText(labels[i] + ":");
                label.setId(1000 + i);
                if (labelMinWidth != 0) {
                    label.setMinWidth(labelMinWidth);
                }
                LayoutInflater inflater = getLayoutInflater();
                int layout = 0;
                // 按索引区分三种情况选择布局
                if (readOnlyIndexes != null && readOnlyIndexes.contains(i)) {
                    Log.v("ccc", "i:" + i + ", readOnly");
                    // 此index是不能编辑的，应用只读布局
                    layout = R.layout.cloud_lab_edittext_readonly;
                } else if (noPasteIndexes != null && noPasteIndexes.contains(i)) {
                    Log.v("ccc", "i:" + i + ", NoPaste");
                    // 此index在粘贴的时候需要处理,应用禁止粘贴布局
                    layout = R.layout.cloud_lab_edittext_nopaste;
                } else {
                    // 正常情况使用常规布局
                    Log.v("ccc", "i:" + i + ", normal");
                    layout = R.layout.cloud_lab_edittext_normal;
                }
                EditText field = (EditText) inflater.inflate(layout, null);
                field.setHint(context.getString(R.string.please_enter)
                        + labels[i]);
                field.setId(2000 + i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 320.0F),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtils.dpToPx(context, 40.0F);
                line.addView(field, params);
                container.addView(line);
            }
        } else {
            container.addView(getLayoutInflater()
                    .inflate(layoutRes, null));
        }
    }

    /**
     * Returns the layout for one field index using the same precedence as the loop in show().
     */
    private int getLayoutForIndex(int index) {
        int layout = 0;
        // 按索引区分三种情况选择布局
        if (readOnlyIndexes != null && readOnlyIndexes.contains(index)) {
            Log.v("ccc", "i:" + index + ", readOnly");
            // 此index是不能编辑的，应用只读布局
            layout = R.layout.cloud_lab_edittext_readonly;
        } else if (noPasteIndexes != null && noPasteIndexes.contains(index)) {
            Log.v("ccc", "i:" + index + ", NoPaste");
            // 此index在粘贴的时候需要处理,应用禁止粘贴布局
            layout = R.layout.cloud_lab_edittext_nopaste;
        } else {
            // 正常情况使用常规布局
            Log.v("ccc", "i:" + index + ", normal");
            layout = R.layout.cloud_lab_edittext_normal;
        }
        return layout;
    }

    /**
     * Takes effect only on the next show(), because labels are re-created there. A value of 0
     * keeps the width set by the label's own layout.
     */
    public void setLabelMinWidth(int width) {
        labelMinWidth = width;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the view inflated in the constructor, so the button and title lookups made there
        // stay valid.
        setContentView(contentView);
    }

    @Override
    public void show() {
        // Removing the old rows first keeps ids 1000 + i and 2000 + i unique, so later lookups by
        // id find the current fields.
        container.removeAllViews();
        // 内容需要变换了，这里得读一下不可编辑的索引
        if (dataSource != null) {
            readOnlyIndexes = dataSource.getReadOnlyIndexes();
        }
        if (dataSource != null
                && PasswordFieldSourceWithNoPaste.class.isInstance(dataSource)) {
            noPasteIndexes = ((PasswordFieldSourceWithNoPaste) dataSource)
                    .getNoPasteIndexes();
        }
        if (dataSource != null) {
            labels = context.getResources().getStringArray(
                    dataSource.getLabelsResId());
            int i = 0;
            for (; i < labels.length; i++) {
                LinearLayout line = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.cloud_lab_edittext_line, null);
                TextView label = (TextView) line.findViewById(R.id.tv);
                label.setText(labels[i] + ":");
                // Labels start at 1000 and fields at 2000, so the two id ranges stay apart for up
                // to 1000 labels.
                label.setId(1000 + i);
                if (labelMinWidth != 0) {
                    label.setMinWidth(labelMinWidth);
                }
                LayoutInflater inflater = getLayoutInflater();
                int layout = 0;
                // 按索引区分三种情况选择布局
                if (readOnlyIndexes != null && readOnlyIndexes.contains(i)) {
                    Log.v("ccc", "i:" + i + ", readOnly");
                    // 此index是不能编辑的，应用只读布局
                    layout = R.layout.cloud_lab_edittext_readonly;
                } else if (noPasteIndexes != null && noPasteIndexes.contains(i)) {
                    Log.v("ccc", "i:" + i + ", NoPaste");
                    // 此index在粘贴的时候需要处理,应用禁止粘贴布局
                    layout = R.layout.cloud_lab_edittext_nopaste;
                } else {
                    // 正常情况使用常规布局
                    Log.v("ccc", "i:" + i + ", normal");
                    layout = R.layout.cloud_lab_edittext_normal;
                }
                EditText field = (EditText) inflater.inflate(layout, null);
                field.setHint(context.getString(R.string.please_enter)
                        + labels[i]);
                field.setId(2000 + i);
                // Each field is 320dp wide with a 40dp left margin, converted to pixels for the
                // current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 320.0F),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtils.dpToPx(context, 40.0F);
                line.addView(field, params);
                container.addView(line);
            }
        } else {
            container.addView(getLayoutInflater()
                    .inflate(layoutRes, null));
        }
        // Runs as a second pass once all rows are added, finding each field again by id 2000 + i
        // inside contentView.
        if (dataSource != null) {
            boolean selected = false;
            for (int i = 0; i < labels.length; i++) {
                EditText field = (EditText) contentView.findViewById(2000 + i);
                // getDefaultValues() is called again for each field. When it is non-null, its
                // array must have at least labels.length entries, because it is indexed by field
                // position.
                if (dataSource.getDefaultValues() == null) {
                    field.setText("");
                } else {
                    field.setText(dataSource.getDefaultValues()[i]);
                }
                field.setFocusableInTouchMode(true);
                // Puts the cursor after any default text.
                field.setSelection(field.getText().length());
                // Only the first enabled field takes focus. Fields whose layout leaves them
                // disabled are passed over.
                if (field.isEnabled() && !selected) {
                    field.setFocusable(true);
                    field.requestFocus();
                    field.requestFocusFromTouch();
                    selected = true;
                }
                // With a single field and no read-only list, the whole default text is selected,
                // so typing replaces it.
                if (labels.length == 1) {
                    if (readOnlyIndexes == null) {
                        field.selectAll();
                    }
                }
                // 此处做为字段粘贴检查的桥梁
                if (ContextActionProvider.class.isInstance(dataSource)) {
                    ContextActionProvider provider = (ContextActionProvider) dataSource;
                    provider.bindField(field, i);
                }
            }
        }
        // The title comes from the submit callback on every show(), so submitCallback must be set
        // before the dialog is shown.
        titleView.setText(context.getString(submitCallback.getTitleResId()));
        // The window's attributes are changed only after super.show(), which is where the
        // transparent background and the 500dp width are applied.
        super.show();
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dpToPx(context, 500.0F);
        window.setAttributes(lp);
    }
}
