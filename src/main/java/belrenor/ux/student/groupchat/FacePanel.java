/*
 * Builds the grid of face images for the chat input. The constructor makes one IndexedBitmap per
 * face index from FaceImages, keeps that list, and binds it to the GridView through a new
 * FaceItemAdapter. The grid also gets an attach listener that re-notifies the adapter and a click
 * listener that posts the chosen face's image id on the EventBus. faceGrid is package-visible so
 * those listeners can reach the adapter.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.ux.student.groupchat.data.FaceImages;
import belrenor.ux.student.groupchat.data.FaceItemAdapter;
import belrenor.ux.student.groupchat.data.IndexedBitmap;

// Face表情界面
public final class FacePanel extends FrameHelper
{
	// Face图标规格相关
	private static final int MAX_COLUMNS = 4;
	private static final int PAGE_ROWS = 10;

	/** 总计40个表情 */
	private static final int FACE_COUNT = 40;
	private static final int FIRST_INDEX = 1;

	private int columns;
	private int rows;
	private int padding;
	private int itemWidth;
	private int itemHeight;
	private int scrollPosition;
	private int spacing;

	/**
	 * Set at most once: every assignment is guarded by faceList == null, so later lists are
	 * ignored.
	 */
	private List<IndexedBitmap> faceList = null;
	// 用于外部刷新notifyDataSetChanged
	GridView faceGrid;


	/**
	 * super runs first so rootView and activity are available before initFaceGrid looks up the
	 * grid.
	 */
	public FacePanel(Activity act, ViewGroup panelView)
	{
		super(act, panelView);
		initFaceGrid();
	}

	private void initFaceGrid()
	{
		List<IndexedBitmap> faces = new ArrayList<IndexedBitmap>();

		// Face indices run 0 to 39 (FACE_COUNT 40), each paired with its bitmap.
		for (int i = 0; i < FACE_COUNT; i++)
		{
			faces.add(new IndexedBitmap(i, FaceImages.getFace(i)));
		}

		// The list built above is never empty, so the first call stores it and any later call
		// keeps the earlier list.
		if (faces != null && !faces.isEmpty() && faceList == null)
		{
			faceList = faces;
		}

		// The layout behind rootView must contain chat_grid_file_show_view, or the adapter calls
		// below fail on a null grid.
		faceGrid = (GridView) rootView.findViewById(R.id.chat_grid_file_show_view);
		// The adapter is filled from faceList and then notified, so the grid draws all 40 faces.
		faceGrid.setAdapter(new FaceItemAdapter(activity));
		((FaceItemAdapter) faceGrid.getAdapter()).clearFace();
		((FaceItemAdapter) faceGrid.getAdapter()).addFaces(faceList);
		((FaceItemAdapter) faceGrid.getAdapter()).notifyDataSetChanged();

		// addOnAttachStateChangeListener adds to the grid's listeners rather than replacing them,
		// so each binding adds one more.
		faceGrid.addOnAttachStateChangeListener(new FaceGridAttachListener(this));
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
	}

	/**
	 * 初始化表情列表
	 */
	private void loadFaceList()
	{
		List<IndexedBitmap> faces = new ArrayList<IndexedBitmap>();
		
		for (int i = 0; i < FACE_COUNT; i++)
		{
			faces.add(new IndexedBitmap(i, FaceImages.getFace(i)));
		}
		
		if (faces != null && !faces.isEmpty() && faceList == null)
		{
			faceList = faces;
		}
	}

	private static void beforeBindFaceGrid()
	{
	}

	/**
	 * 绑定表情列表
	 */
	private void bindFaceGrid()
	{
		// Repeats the lookup and binding of initFaceGrid and reads faceList, so faceList has to be
		// set first.
		faceGrid = (GridView) rootView.findViewById(R.id.chat_grid_file_show_view);
		faceGrid.setAdapter(new FaceItemAdapter(activity));
		((FaceItemAdapter) faceGrid.getAdapter()).clearFace();
		((FaceItemAdapter) faceGrid.getAdapter()).addFaces(faceList);
		((FaceItemAdapter) faceGrid.getAdapter()).notifyDataSetChanged();

		faceGrid.addOnAttachStateChangeListener(new FaceGridAttachListener(this));
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
	}

	private static void afterBindFaceGrid()
	{
	}

	private static void onFaceGridReady()
	{
	}

	/**
	 * Takes the list only when it is non-null, non-empty and faceList is still null; any other
	 * call has no effect.
	 */
	private void setFaceList(List<IndexedBitmap> faceInfo)
	{
		if (faceInfo != null && !faceInfo.isEmpty() && faceList == null)
		{
			faceList = faceInfo;
		}
	}

	/**
	 * These FrameHelper lifecycle hooks do nothing here; the constructor does all the setup.
	 */
	@Override
	public final void initViews()
	{
	}

	@Override
	public final void attachService(Service svc)
	{
	}

	@Override
	public final void initData()
	{
	}

	@Override
	public final void bindEvents()
	{
	}

	@Override
	public final void setupWindow()
	{
	}

	@Override
	public final void refresh()
	{
	}

	@Override
	public final void release()
	{
	}
}
