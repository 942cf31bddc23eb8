/*
 * Packs the Android release string and the app's versionName into integers that compare
 * numerically. It also acts as the callback that puts decoded bitmaps into the picture grid by
 * path tag.
 */
package belrenor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

//版本号字符串转换为数值
public class VersionHelper
{
	/**
	 * Used only by setTaggedBitmap; the no-argument constructor leaves it null.
	 */
	DlgNativePictureBrowse.ImageShowAdapter adapter;
	
	public VersionHelper()
	{
		
	}
	
	VersionHelper(DlgNativePictureBrowse.ImageShowAdapter adapter)
	{
		this.adapter = adapter;
	}
	//安卓版本号
	public static int getOsVersionDword()
	{
		int nVersionDword = 0;
		
		String 	strVersionName = Build.VERSION.RELEASE;
		
		Log.d("belrenor", "VersionHelper strVersionName:" + strVersionName);
		
		int iter = 0;
		
		// Keeps the leading run of digits and dots, so "4.4.2-rc" becomes "4.4.2".
		for( iter = 0; iter < strVersionName.length() ; ++iter )
		{
			char c = strVersionName.charAt(iter);
			
			if( c != '.' && ( c < '0' || c > '9' ) ) break;
		}
		
		strVersionName = strVersionName.substring(0,iter);
		
		Log.d("belrenor", "VersionHelper strVersionName2:" + strVersionName);

		
		String[] arrayVersion = strVersionName.split("\\."); // 点号需要转义
		
		// A release with no leading digit, such as "P", leaves [""] after the split, so the result
		// is 0.
		if(arrayVersion.length == 0 || arrayVersion[0].isEmpty()) return 0;
		else
		if(arrayVersion.length == 1)
		{
			// The major number goes in the upper 16 bits and the minor in the lower 16; "10" gives
			// 655360.
			nVersionDword = Integer.parseInt(arrayVersion[0]) << 16;
		}
		else
		{
			// "4.4.2" gives (4 << 16) + 4 = 262148; any third component is ignored.
			nVersionDword = ( Integer.parseInt(arrayVersion[0]) << 16 )
					+ Integer.parseInt(arrayVersion[1]);			
		}
		
		Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
		
		return nVersionDword;
	}
	//软件版本号
	public static String getAppVersionName(Context context)
	{
		// Returns an empty string when versionName is missing or the package lookup fails;
		// exceptions are swallowed.
		String appVersionName = "";
		
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo( context.getPackageName(), 0 );
			
			appVersionName = packageInfo.versionName;
			
			if ( appVersionName == null || appVersionName.isEmpty() )
			{
				appVersionName = "";
			}
		}
		catch ( Exception e )
		{}
		
		return appVersionName;
	}
	
	public static int getAppVersionDword(Context context)
	{
		int nVersionDword = 0;
		
		// Cut at the first character that is neither a digit nor a dot, as for the OS version.
		String 	strVersionName = getAppVersionName(context).replaceFirst("[^0-9.].*", "");
		
		String[] arrayVersion = strVersionName.split("\\."); // 点号需要转义
		
		if(arrayVersion.length == 4)
		{
			nVersionDword = ( Integer.parseInt(arrayVersion[0]) << 28 )
					+ ( Integer.parseInt(arrayVersion[1]) << 24 )
					+ ( Integer.parseInt(arrayVersion[2]) << 14 )
					+ Integer.parseInt(arrayVersion[3]);
			Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
		}
		else
		if(arrayVersion.length == 3)
		{
			// With three parts, the third number sits unshifted in the low bits, so "1.2.3" gives
			// 301989891. Any other part count returns 0.
			nVersionDword = ( Integer.parseInt(arrayVersion[0]) << 28 )
					+ ( Integer.parseInt(arrayVersion[1]) << 24 )
					+ Integer.parseInt(arrayVersion[2]);
			Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
		}
		
		return nVersionDword;
	}
	
	/**
	 * The ImageView is found by its path tag. If the grid has rebound that view to another path,
	 * no match is found and the bitmap is dropped.
	 */
	public void setTaggedBitmap(Bitmap bitmap, String path) 
	{
		ImageView image = (ImageView)this.adapter.mGridView.findViewWithTag( path );
		
		if ( bitmap != null && image != null)
		{
			image.setImageBitmap(bitmap);
		}
	}

}
