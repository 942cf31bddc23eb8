/*
 * Turns the Android release string and the app's version name into packed integers.
 * getSystemVersionDword keeps the leading run of digits and dots from Build.VERSION.RELEASE and
 * puts the major number in the high 16 bits and the minor number in the low bits.
 * getAppVersionDword cuts the version name from getAppVersionName the same way and packs three or
 * four parts at fixed shifts, returning 0 for any other number of parts.
 */
package belrenor.liba;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;


public final class VersionHelper
{
    /**
     * 将系统版本转换成4字节整数的表示形式
     */
    public static int getSystemVersionDword()
    {
    	String strVersionName = android.os.Build.VERSION.RELEASE;
    	
    	Log.d("belrenor", "VersionHelper strVersionName:" + strVersionName);
    	
    	//去掉非数字（非“.”）字符
    	int versionLength = strVersionName.length();
    	
    	for (int i = 0; i < versionLength; ++i) 
    	{
    		char c = strVersionName.charAt(i);
    		
    		if (c == '.' || (c >= '0' && c <= '9'))
    		{
    		 	
    		}
    		else
    		{
    			// Example: "8.1.0-beta" is cut to "8.1.0"; a release string that starts with a
    			// letter becomes empty and yields 0 below.
    			strVersionName = strVersionName.substring(0, i);
    			
    			break;
    		}
		}
    	
    	Log.d("belrenor", "VersionHelper strVersionName2:" + strVersionName);
    	
    	String[] array = strVersionName.split("\\.");
    	
    	int nVersionDword = 0;
    	
    	// split returns one empty element for "" and no elements for a string made only of dots;
    	// both cases leave the result at 0.
    	if (array.length == 0 || array[0].isEmpty())
    	{
    		
    	}
    	else if (array.length == 1)
    	{
    		nVersionDword = Integer.parseInt(array[0]) << 16;
    	}
    	else
    	{
    		// Parts beyond the second are ignored: "8.1.0" gives (8 << 16) + 1 = 524289, and a
    		// bare "11" in the branch above gives 720896.
    		nVersionDword = (Integer.parseInt(array[0]) << 16) + (Integer.parseInt(array[1]));
    	}
    	
    	if (array.length != 0)
    	{
    		Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
    	}
    	
    	return nVersionDword;
    }
    
    /**
     * Returns the version name of the current APP.
     */
    public static String getAppVersionName(Context context)
    {
    	String versionName = "";
    	
        try 
        {
            // Any failure here, such as the package lookup throwing, keeps the empty string, so
            // this method never returns null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            
            versionName = pi.versionName;
            
            if (versionName == null || versionName.isEmpty()) 
            {
                versionName = "";
            }
        }
        catch (Exception e) 
        {
        }
        return versionName;
    }
    
    /**
     * 将APP版本转换成4字节整数的表示形式
     */
    public static int getAppVersionDword(Context context)
    {
    	// Cut at the first character that is neither a digit nor a dot, as for the system version.
    	String strVersionName = getAppVersionName(context).replaceFirst("[^0-9.].*", "");
    	
    	String[] array = strVersionName.split("\\.");
    	
    	int nVersionDword = 0;
    	
    	if (array.length == 4)
    	{
    		nVersionDword = (Integer.parseInt(array[0]) << 28) + (Integer.parseInt(array[1]) << 24) + (Integer.parseInt(array[2]) << 14) + (Integer.parseInt(array[3]));
    	
    		Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
    	}
    	else if (array.length == 3)
    	{
    		// With three parts the third is added unshifted instead of at bit 14, so "1.2.3" gives
    		// 301989891.
    		nVersionDword = (Integer.parseInt(array[0]) << 28) + (Integer.parseInt(array[1]) << 24) + (Integer.parseInt(array[2]));
        	
    		Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);
    	}
    	
        return nVersionDword;
    }
    
}
