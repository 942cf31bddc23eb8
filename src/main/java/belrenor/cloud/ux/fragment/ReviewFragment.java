/*
 * Shows local images as a horizontal thumbnail row above one large preview. setDataProvider must
 * hand in a FragmentNavigator before initViews, which copies its item list into files. initData
 * then sets up the title bar, adds one thumbnail per file and previews the first. A thumbnail
 * comes from the cached FileInfo bitmap or from ThumbnailLoader; ThumbnailCallback later finds the
 * item by its path tag. selectedIndex tracks the highlighted child so selectPreview can move the
 * highlight and decode the full image.
 */
package belrenor.cloud.ux.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.disk.ThumbnailLoader;
import belrenor.liba.BaseFragment;

public final class ReviewFragment extends BaseFragment
{
	public static String							TAG				= "ReviewFragment";
	private static String							IMAGE_LIST_KEY	= "image_list";	
	
	/**
	 * If this is still null when initViews runs, files stays the empty list made at construction.
	 */
	private FragmentNavigator						provider;
	private Point									thumbnailSize;
	LinearLayout									imageList;
	private ImageView								reviewImage;
	private List<FileInfo>							files			= new ArrayList<FileInfo>();
	/**
	 * Index into imageList's children; selectPreview reads it to clear the old highlight before
	 * replacing it.
	 */
	private int										selectedIndex	= 0; // 被选中的图片
	/**
	 * One listener instance is shared by every thumbnail item.
	 */
	private View.OnClickListener					clickListener	= new PreviewClickListener( this );
	
	public static ReviewFragment newInstance()
	{
		Log.v( "ccc", "重新new 一个ReviewFragment" );
	    return new ReviewFragment();
	}
	
	@SuppressLint("InflateParams")
	private ViewGroup createThumbnailView( FileInfo info, int position )
	{
		LayoutInflater inflater = LayoutInflater.from( activity );
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.cloud_gallery_review_item, null);
		// The path tag serves two readers: ThumbnailCallback finds the item with findViewWithTag,
		// and selectPreview opens the file named by it.
		viewGroup.setTag( info.Path );
		ImageView imageView = (ImageView) viewGroup.findViewById( R.id.image );
		// selectPreview reads this position back into selectedIndex.
		imageView.setTag( position );
		if ( info.thumbnails == null )
		{
			Log.v( "ccc", "第:" + position + "张图的缩略图为null,起线程加载:" );
			// The bitmap returned by this call is shown at once; ThumbnailCallback may replace it
			// when the loader reports back for this path.
			imageView.setImageBitmap( ThumbnailLoader.getInstance().loadThumbnail( info.Path, thumbnailSize, new ThumbnailCallback( this ) ) );
		}
		else
		{
			Log.v( "ccc", "设置第:" + position + "张图的缩略图" );
			imageView.setImageBitmap( info.thumbnails );
		}
		viewGroup.setOnClickListener( clickListener );
		return viewGroup;
	}

	
	@Override
	@SuppressLint("InflateParams")
	public void initViews()
	{
		// The inflater used here is the one set in the constructor from CloudActivity's instance.
		rootView = inflater.inflate( R.layout.cloud_review_fragment, null, false );
		imageList = (LinearLayout) rootView.findViewById( R.id.image_list );
		reviewImage = (ImageView) rootView.findViewById( R.id.image_review );
		
		if ( provider != null )
		{
			files = provider.getItems();
		}
		
		Log.v( "ccc", "传入的数据:" + files );
	}

	/**
	 * The title comes from the first file's name, so this needs at least one file.
	 */
	@Override
	public void initData()
	{
		( (CloudActivity) activity ).setBackText( getString( R.string.back ) );
		( (CloudActivity) activity ).setBackVisibility( View.VISIBLE ); 
		( (CloudActivity) activity ).setTitleText( files.get( 0 ).Name );
		( (CloudActivity) activity ).setRightVisibility( View.INVISIBLE ); 
		( (CloudActivity) activity ).setTopBarVisibility( View.VISIBLE ); 
		
		if ( thumbnailSize == null )
		{
			// Thumbnails are square, 70.6 dp per side converted with dipToPx; the size is computed
			// once and kept.
			thumbnailSize = new Point( DisplayUtils.dipToPx( activity, 70.6f ), DisplayUtils.dipToPx( activity, 70.6f ) );
		}
		for ( int i = 0; i < files.size(); i++ )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( thumbnailSize.x, thumbnailSize.y );
			// Every item but the first gets a 15 dp left margin. With three files the gaps fall
			// before items 1 and 2 only.
			if ( i != 0 )
			{
				params.leftMargin = DisplayUtils.dipToPx( activity, 15 );
			}
			imageList.addView( createThumbnailView( files.get( i ), i ), params );
		}
		// 如果文件不为空，把第一张作为预览
		if ( imageList.getChildCount() != 0 )
		{
			Log.v( "ccc", "点击第一张预览" );
			// Resetting to 0 makes selectPreview clear item 0's highlight and then set it again on
			// the same item.
			selectedIndex = 0; 
			selectPreview( imageList.getChildAt( 0 ) );
		}
	}

	@Override
	public void onShow() {}
	
	@Override
	public void onHide() {}
	
	@Override
	public void onRefresh() {}
	
	@Override
	public void onRelease() {}

	@Override
	public void onServiceConnected( Service service ) {}

	@Override
	public void onAttach( Activity activity )
	{
		super.onAttach( activity );
		// The attached activity is kept for the title-bar calls and dip conversions; onDetach sets
		// it back to null.
		this.activity = activity;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		this.activity = null;
	}
	
	public void setDataProvider( FragmentNavigator provider )
	{
		this.provider = provider;
	}
	
	
	public ReviewFragment()
	{
		// Requires CloudActivity's instance to exist when the fragment is constructed.
		LayoutInflater inflater = LayoutInflater.from( CloudActivity.getInstance() );
		this.inflater = inflater;
	}

	public void goBack()
	{
		getFragmentManager().popBackStack();
	}

	/**
	 * 选择当前的预览
	 * 
	 * @param previewView
	 */
	void selectPreview( View previewView )
	{
		// 取消选择原有的预览
		ViewGroup oldSelected = (ViewGroup) imageList.getChildAt( selectedIndex );
		// selectedIndex must name an existing child; otherwise getChildAt gives null and this call
		// fails.
		oldSelected.findViewById( R.id.select_image ).setVisibility( View.GONE );
		ImageView imageView = (ImageView) previewView.findViewById( R.id.image );
		// 设置选中效果
		previewView.findViewById( R.id.select_image ).setVisibility( View.VISIBLE );
		// The tag set in createThumbnailView, for example 2 for the third item, becomes the new
		// highlight index.
		selectedIndex = (Integer) imageView.getTag();
		// The item's path tag gives both the title, through getName, and the file to decode.
		File imageFile = new File( (String) previewView.getTag() );
		( (CloudActivity) activity ).setTitleText( imageFile.getName() );
		String url = imageFile.getPath();
		FileInputStream in = null;
		try
		{
			in = new FileInputStream( url );
			// The whole file is decoded at full size. If the file is missing, the exception is
			// printed and the previous preview stays.
			reviewImage.setImageBitmap( BitmapFactory.decodeStream( in ) );
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		finally
		{
			// The stream is closed whether or not decoding succeeded.
			if ( in != null )
			{
				try
				{
					in.close();
				}
				catch (IOException e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Decodes the image at path straight into the preview view; a missing file is printed and
	 * ignored.
	 */
	private void showPreview( String path )
	{
		try
		{
			reviewImage.setImageBitmap( BitmapFactory.decodeStream( new FileInputStream( path ) ) );
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
	}


	/**
	 * 填充缩略图列表
	 */
	private void populateImageList()
	{
		// Runs the same build-and-preview steps as the end of initData; each call adds children to
		// imageList without removing existing ones.
		if ( thumbnailSize == null )
		{
			thumbnailSize = new Point( DisplayUtils.dipToPx( activity, 70.6f ), DisplayUtils.dipToPx( activity, 70.6f ) );
		}
		for ( int i = 0; i < files.size(); i++ )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( thumbnailSize.x, thumbnailSize.y );
			if ( i != 0 )
			{
				params.leftMargin = DisplayUtils.dipToPx( activity, 15 );
			}
			imageList.addView( createThumbnailView( files.get( i ), i ), params );
		}
		// 如果文件不为空，把第一张作为预览
		if ( imageList.getChildCount() != 0 )
		{
			Log.v( "ccc", "点击第一张预览" );
			selectedIndex = 0; 
			selectPreview( imageList.getChildAt( 0 ) );
		}
	}

	/**
	 * Same title bar setup as in initData, using the View constants for visibility. It also
	 * requires a non-empty file list.
	 */
	private void configureTitleBar()
	{
		( (CloudActivity) activity ).setBackText( getString( R.string.back ) );
		( (CloudActivity) activity ).setBackVisibility( View.VISIBLE ); 										
		( (CloudActivity) activity ).setTitleText( files.get( 0 ).Name );	
		( (CloudActivity) activity ).setRightVisibility( View.INVISIBLE ); 							
		( (CloudActivity) activity ).setTopBarVisibility( View.VISIBLE );			  
	}

}
