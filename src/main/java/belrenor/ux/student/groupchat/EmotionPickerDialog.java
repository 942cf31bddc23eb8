/*
 * Builds the emotion picker, an AlertDialog holding a ten-column grid of 40 face images. The
 * static create factory picks a constructor by platform level. Both constructors run initView,
 * which inflates the layout, sets up the grid and fills its FaceItemAdapter. Taps on the grid go
 * to EmotionItemClickListener, which posts the chosen position on the event bus instead of calling
 * back into the dialog.
 */
package belrenor.ux.student.groupchat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import belrenor.ux.student.groupchat.data.IndexedBitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.data.FaceImages;
import belrenor.ux.student.groupchat.data.FaceItemAdapter;

public final class EmotionPickerDialog extends AlertDialog {

	private Resources resources;
	private LayoutInflater inflater;
	private ViewGroup contentView;
	private GridView gridView;	
	
	private EmotionPickerDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	/**
	 * Below API level 11 the default dialog theme is used, because THEME_HOLO_LIGHT exists only
	 * from level 11; at 11 and above the Holo light theme is passed.
	 */
	public static EmotionPickerDialog create(Context context) {
		
		EmotionPickerDialog dialog = null;
		
		if (Build.VERSION.SDK_INT < 11) {
			dialog = new EmotionPickerDialog(context);   
		}
		else {
			dialog = new EmotionPickerDialog(context, THEME_HOLO_LIGHT);
		}
		
		return dialog;
		
	}
	
	/**
	 * Used only for platform levels below 11. It also recolours three text views in the inflated
	 * layout, so that layout must contain them or findViewById returns null and setTextColor
	 * throws.
	 */
	private EmotionPickerDialog(Context context) {
		super(context);
		initView(context);
		
		TextView txt1 = (TextView) contentView.findViewById(R.id.textProducter);
		TextView txt2 = (TextView) contentView.findViewById(R.id.textWebsite);
		TextView txt3 = (TextView) contentView.findViewById(R.id.textWarning);
		txt1.setTextColor(resources.getColor(R.color.AlertDialogText23));
		txt2.setTextColor(resources.getColor(R.color.AlertDialogText23));
		txt3.setTextColor(resources.getColor(R.color.AlertDialogText23));	
	}
	
	/**
	 * Every constructor runs this before anything else touches contentView, resources or gridView,
	 * since the older-platform constructor reads them right after.
	 */
	private void initView(Context context) {
		resources = context.getResources();
		setTitle(resources.getString(R.string.frm_groupchat_insert_emotion_dlg_title));
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup) inflater.inflate(R.layout.chat_face_image_dlg_view, null);
		setView(contentView);		
		// Unlike the image dialog, a touch outside the picker dismisses it.
		setCanceledOnTouchOutside(true);

		
        gridView = (GridView)contentView.findViewById(R.id.gridView1);
        
        LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(container);
        // Column width 20 and 10 columns give a 10 by 4 grid for the 40 faces loaded below.
        gridView.setColumnWidth(20);
        gridView.setNumColumns(10);
     	gridView.setHorizontalSpacing(0);
     	gridView.setVerticalSpacing(5);        

     	gridView.setAdapter(new FaceItemAdapter(context));
     	gridView.setOnItemClickListener(new EmotionItemClickListener(this));
     	
        // FaceImages must be initialised with the context before getFace is called in the loop.
        FaceImages.init(context);
     	List<IndexedBitmap> emotions = new ArrayList<IndexedBitmap>();
     	// Each IndexedBitmap pairs the loop index with its face, so face 0 to face 39 are added in
     	// order.
     	for (int i = 0; i < 40; ++ i) {
     		emotions.add(new IndexedBitmap(i, FaceImages.getFace(i)));
     	}
		((FaceItemAdapter)gridView.getAdapter()).clearFace();
     	((FaceItemAdapter)gridView.getAdapter()).addFaces(emotions);
     	((FaceItemAdapter)gridView.getAdapter()).notifyDataSetChanged();
	}
}
