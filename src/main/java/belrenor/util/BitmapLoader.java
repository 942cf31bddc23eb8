/*
 * Loads image files as bitmaps without blocking the caller, using an in-memory LRU cache.
 * loadBitmapAsync returns a cached bitmap at once; on a miss it returns null and queues a
 * BitmapDecodeTask on a one-thread pool. That task decodes with decodeSampled, posts the bitmap
 * through a BitmapHandler to VersionHelper, then calls putCache. Static binary-search and
 * numeric-compare helpers sit alongside.
 */
package belrenor.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.LruCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoader
{
	private DlgNativePictureBrowse browser;
	private ExecutorService executor;

	/**
	 * Leaves executor and cache null, so getCached, putCache and loadBitmapAsync need the
	 * constructor that takes a browser.
	 */
	public BitmapLoader()
    {
    }
	
	@SuppressLint("NewApi")
	public BitmapLoader(DlgNativePictureBrowse dlgNativePictureBrowse)
	{
			// 建立线程池
		ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Lets the single worker exit after 60 idle seconds. The unbounded queue makes decodes run
		// one at a time in submission order.
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
			
			// 初始化缓存
		final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024 );
		// Cache capacity is a quarter of the heap limit in KB, the same unit as
		// BitmapCache.sizeOf. For example, a 256 MB heap limit gives 262144 KB, so the cache holds
		// 65536 KB.
		final int cacheSize = maxMemory / 4;
			
		cache = new BitmapCache( this, cacheSize, dlgNativePictureBrowse );
	}
	
	@SuppressLint("NewApi")
	LruCache<String, Bitmap> cache;
	
	/**
	 * 计算图像的适当缩放比率
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, 
										   int width, 
										   int height)
	{
		// A zero target dimension means no scaling.
		if(width == 0 || height == 0 ) return 1;
		
		// 取得图像的原尺寸
		final int origWidth = options.outWidth;
		final int origHeight = options.outHeight;
		
		int inSampleSize = 1;
		
		if(origWidth > width || origHeight > height)
		{
			// Each ratio is rounded to the nearest integer and the smaller one is kept. For
			// 4000x3000 into 1000x1000 the ratios are 4 and 3; since 4 >= 3, the result is 3.
			final int halfWidth = Math.round( ( float )origWidth / ( float )width);
			final int halfHeight = Math.round( ( float )origHeight / ( float )height);
			
			inSampleSize = halfWidth;
			if( inSampleSize >= halfHeight )
			{
				inSampleSize = halfHeight;
			}
		}
		
		return inSampleSize;
	}
	
	public static <T, U> int compareValues(T t,U u)
	{
		// Compares by the numeric value of each argument's toString, so Integer 10 against String
		// "9.5" gives 1. A non-numeric string makes BigDecimal throw NumberFormatException.
		BigDecimal tmpBigDecimal = new BigDecimal(t.toString());
		BigDecimal tmpBigDecimal2 = new BigDecimal(u.toString());
		return tmpBigDecimal.compareTo(tmpBigDecimal2);
	}
	/**
	 * Returns the first index in an ascending list whose element is not numerically less than u.
	 * For [1, 3, 3, 7] and 3 it returns 1; if every element is smaller it returns the size.
	 */
	private static <T,U> int lowerBound(ArrayList<T> al,U u)
	{  
		int count = al.size();  
	    int first = 0,step;  
	    while(count > 0)  
	    {  
	        // Each pass halves the remaining range, so the search takes about log2(size)
	        // comparisons.
	        step = count >>> 1;  
	        int tmp = first+step;
	      
	        if( new BigDecimal(al.get(tmp).toString()).compareTo(new BigDecimal(u.toString())) < 0)  
	        {  
	            first = tmp+1;  
	            count -= step+1;  
	        }  
	        else   count = step;  
	    }  
	    return first;  
	}
	
	/**
	 * 二分查找，寻找key的插入位置
	 */
	public static int lowerBound (float[] array, float key)
	{
		// For [0.5, 1.0, 2.0] and key 1.5 the result is 2. A key above every element gives
		// array.length, and an empty array gives 0. The array must be sorted ascending.
		int count = array.length;
		int first = 0,step;
		
		while(count > 0)
		{
			step = count >>> 1;
			int tmp = first+step;
			if(array[tmp] < key)
			{
				first = tmp + 1;
				count -= step+1;
			}
			else count = step;
		}
		
		return first;
	}
	
	/**
	 * 取出缓存图像
	 */
	@SuppressLint("NewApi")
	final Bitmap getCached(String path)
	{
		// A hit also marks the entry as most recently used, which delays its eviction.
		return cache.get( path );
	}
	
	/**
	 * Decodes in two passes: the first reads only the image dimensions, the second decodes pixels
	 * with the sample size those dimensions yield. The sample size follows the same rounding rule
	 * as calculateSampleSize. Returns null when the file cannot be decoded.
	 */
	Bitmap decodeSampled(String path, 
								 int width, 
								 int height) 
	{	
        // 解码图像的边界信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        
        if(width == 0 || height == 0 ) 
        {
        	options.inSampleSize = 1;
        }
        else
        {
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;
            
            int inSampleSize = 1;
    		
    		if(originalWidth > width || originalHeight > height)
    		{
    			final int halfWidth = Math.round( ( float ) originalWidth / ( float )width);
    			final int halfHeight = Math.round( ( float )originalHeight / ( float ) height);
    			
    			inSampleSize = halfWidth;
    			if( inSampleSize >= halfHeight )
    			{
    				inSampleSize = halfHeight;
    			}
    		}
            
            options.inSampleSize = inSampleSize;
        }
        
        // Must be reset before the second pass, otherwise it too would return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
	
	private Bitmap loadBitmap(String path, VersionHelper adapter )
	{
		// A null size requests full resolution.
		return this.loadBitmapAsync(path, null, adapter);
	}
	
	/**
	 * Keeps the first bitmap stored for a path and never inserts null, which LruCache.put would
	 * reject with an exception.
	 */
	@SuppressLint("NewApi")
	void putCache(String path, Bitmap bitmap)
	{
		final Bitmap cached = getCached( path );
		if( cached == null && bitmap != null)
		{
			cache.put( path, bitmap );
		}
	}
	
	/**
	 * Must be called on a thread with a Looper, because the BitmapHandler created here binds to
	 * the calling thread.
	 */
	public final Bitmap loadBitmapAsync(String path, Point size, VersionHelper adapter )
	{
		//     查找是否已经缓存
        Bitmap bitmap = getCached( path );
        
        // 创建Handler来显示图像
        BitmapHandler handler = new BitmapHandler( this, adapter, path );
        
        // 提交线程池处理图像解码
        if( bitmap == null)
        {
            // Repeated calls for a path still being decoded queue another decode; putCache then
            // keeps whichever result arrives first.
            executor.execute( new BitmapDecodeTask( this, path, size, handler )
            );
        }
        
        // Null on a miss; the image reaches the screen later through setTaggedBitmap.
        return bitmap;
	}

}
