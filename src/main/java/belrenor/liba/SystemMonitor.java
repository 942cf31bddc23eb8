/*
 * Samples device resource figures: CPU usage from the first line of /proc/stat, used memory as
 * MemTotal from /proc/meminfo minus ActivityManager's available memory, free bytes on /data,
 * running process count, and the traffic rate outside mobile interfaces. CPU and network figures
 * are deltas, so each call stores its sample in fields and the next call compares against it.
 * Static helpers parse meminfo bytes, look up MIME types, and copy or delete files.
 */
package belrenor.liba;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.StatFs;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;

/**
 * Collects system resource status information: CPU usage, used memory,
 * number of running processes, available space on /data and network speed.
 */
public class SystemMonitor
{
	Context context;
	ActivityManager activityManager;
	StatFs statFs;
	/**
	 * Time of the previous traffic sample; together with lastTrafficBytes it starts in the Context
	 * constructor and is replaced on each getNetworkSpeed call.
	 */
	long lastSampleTime;
	int linkSpeed;
	/**
	 * -1 in both lastIdle and lastTotal marks that no CPU sample has been taken yet.
	 */
	long lastIdle;
	long lastTotal;
	long lastTrafficBytes;
	long totalMemory;
	/**
	 * Holds at most 1024 bytes of /proc/meminfo; longer content is cut off.
	 */
	byte[] buffer;
	
	/**
	 * Leaves every field at its default, so instance methods that use context, activityManager,
	 * statFs or buffer need the Context constructor.
	 */
	public SystemMonitor(){
		
	}
	
	public SystemMonitor(Context context) {
		this.buffer = new byte[1024];
		this.context = context;
		this.statFs = new StatFs("/data");
		this.lastSampleTime = Calendar.getInstance().getTimeInMillis();
		WifiManager wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null)
			this.linkSpeed = wifiInfo.getLinkSpeed();
		// Total minus mobile traffic counts only bytes on other interfaces.
		this.lastTrafficBytes = (TrafficStats.getTotalTxBytes()
				+ TrafficStats.getTotalRxBytes() - (TrafficStats
					.getMobileTxBytes() + TrafficStats.getMobileRxBytes()));
		this.activityManager = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		this.lastIdle = -1L;
		this.lastTotal = -1L;
	}
	
	/**
	 * 从指定位置起（到行尾为止）读取第一个数字，按KB换算为字节
	 * @param b 数据
	 * @param offset 起始位置
	 * @return 字节数，未找到数字时返回0
	 */
	static long parseKilobytes(byte[] b, int offset) {
		int j = offset;
		while ((j < b.length) && (b[j] != 10)) {
			// 48 to 57 are the ASCII digits; the digit run is parsed and shifted left by 10 to
			// turn kB into bytes, e.g. "MemTotal:   2048 kB" gives 2048 << 10 = 2097152.
			if ((b[j] >= 48) && (b[j] <= 57)) {
				int end;
				for (end = j + 1;(end < b.length)&& (b[end] >= 48)&& (b[end] <= 57); end++)
					;
				return (long) Integer.parseInt(new String(b, 0, j,
						end - j)) << 10;
			}
			j++;
		}
		return 0L;
	}
	
	/**
	 * 根据文件名获取 Content-Type
	 * @param pFileName 文件名称
	 * @return 文件类型
	 */
	public static String getMimeType(String pFileName) {
		String mimeType = null;
		try {
			mimeType = URLConnection.getFileNameMap().getContentTypeFor(pFileName);
		} catch (Exception e) {}
			return mimeType;
	}
	
	/**
	 * 复制文件
	 * @param from 被复制的文件
	 * @param target 目标文件
	 * @param deleteIfExist 删除目标文件（如果存在）
	 * @return true-复制成功，false-复制失败
	 */
	private static boolean copyFile(File from, File target, boolean deleteIfExist) {
		boolean result=false;
		if ((from.exists()) && (from.isFile()) && (from.canRead())) {
			if (target.getParentFile().exists()) {
				if (target.exists() && deleteIfExist){
					target.delete();
				}
				try {
					FileInputStream fis=new FileInputStream(from);
					FileOutputStream fos=new FileOutputStream(target);
					byte[] buf=new byte[1024];
					int size=0;
					while((size=fis.read(buf))>0){
						fos.write(buf,0, size);
					}
					fis.close();
					fos.close();
					// Reached only when every chunk was written and both streams were closed; any
					// exception is logged and false is returned.
					result = true;
				} catch (Exception e){
					Log.d("FileCopy", e.getMessage());
				}
			}
		}
		return result;
	}
	/**
	 * 复制文件
	 * @param from 被复制的文件
	 * @param target 目标文件
	 * @param deleteIfExist 删除目标文件（如果存在）
	 * @return true-复制成功，false-复制失败
	 */
	private static boolean copyFile(String from, String target, boolean deleteIfExist) {
		return copyFile(new File(from),new File(target),deleteIfExist);
	}
	
	private static boolean matchesAt(byte[] b, int offset, String text) {
		int i = text.length();
		// The whole text must fit strictly before the end of the array; otherwise no match is
		// reported.
		if (offset + i < b.length) {
			for (int j = 0; j < i; j++) {
				if (b[(offset + j)] != text.charAt(j))
					return false;
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * 删除文件
	 * @param file 文件路径
	 * @return true-已删除，false-文件不存在或为目录
	 */
	private static boolean deleteFile(String file) {
		boolean result = false;
		File f = new File(file);
		if (f.exists() && !f.isDirectory()) {
			f.delete();
			// Set from the existence check, not from the return value of delete().
			result = true;
		}
		return result;
	}
	
	@SuppressWarnings("deprecation")
	public long getAvailableDataBytes()
	{
		long l = 0L;
		this.statFs.restat("/data");
		try {
			// Casting to long before multiplying keeps the block count times the block size from
			// overflowing an int.
			l = (long) this.statFs.getAvailableBlocks() * this.statFs.getBlockSize();
		} catch (IllegalArgumentException e) {
		}
		return l;
	}
	
	/**
	 * 获取运行进程数
	 * @return 进程数量
	 */
	public int getRunningProcessCount() {
		int result = -1;
		List<ActivityManager.RunningAppProcessInfo> list = this.activityManager
				.getRunningAppProcesses();
		if (list != null)
			result = list.size();
		return result;
	}
	/**
	 * 返回CPU使用率
	 * @return CPU使用率（百分比），第一次调用返回-1
	 */
	public int getCpuUsage() { 
		int result = -1;
		try {
			long t = 0L;
			long idle=0L;
			String line;
			String[] items;
			// 如果是第一次取
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			line = reader.readLine();
			// The first call only stores a sample and returns -1, because usage needs two samples.
			if(lastIdle==-1&&lastTotal==-1){
				items = line.split(" ");
				// The line starts with "cpu" and two spaces, so split leaves an empty item at
				// index 1.
				lastIdle=Long.parseLong(items[5]);				
				lastTotal=Long.parseLong(items[2])+
                Long.parseLong(items[3])+Long.parseLong(items[4])+Long.parseLong(items[6])+
                Long.parseLong(items[7])+Long.parseLong(items[8]);
				reader.close();
				Log.e("test", line);
			}else{
			//将文件的指针移动到文件起始处
			reader.seek(0);
			line = reader.readLine();
			reader.close();
			Log.e("test", line);
			items = line.split(" ");
			//分解的结果数组中，下标5为空闲时间，下标2-4与6-8为其它CPU时间
			idle = Long.parseLong(items[5]);
			t = Long.parseLong(items[2])+
            Long.parseLong(items[3])+Long.parseLong(items[4])+Long.parseLong(items[6])+
            Long.parseLong(items[7])+Long.parseLong(items[8]);
			if (t+idle != lastTotal+lastIdle)
				result =(int)((t-lastTotal)*100/(t+idle-(lastTotal+lastIdle)));
			lastIdle=idle;
			lastTotal=t;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 已用内存 = MemTotal - 可用内存
	 */
	public long getUsedMemory() {
		// Temporarily allows disk reads on this thread under StrictMode; the finally block
		// restores the previous policy.
		StrictMode.ThreadPolicy oldPolicy =StrictMode.allowThreadDiskReads();
		try {
		// Reset first, so a failed read leaves 0 and the result becomes minus the available
		// memory.
		totalMemory=0L;
		FileInputStream fileInputStream = new FileInputStream("/proc/meminfo");
		int bytesRead = fileInputStream.read(this.buffer);
		fileInputStream.close();
		byte[] buffer = this.buffer;
		int found=0;
		for(int pos=0;(pos<bytesRead)&&(found<=0);++pos){
			if(matchesAt(this.buffer,pos,"MemTotal")){				
				// Skips the 8 characters of "MemTotal" so parsing starts after the label.
				pos+=8;
				totalMemory= parseKilobytes(this.buffer, pos);
				found=1;
			}
		}
		}
		catch(FileNotFoundException e){}
		catch(IOException e){}
		finally{StrictMode.setThreadPolicy(oldPolicy);}
		
		return totalMemory- getAvailableMemory();
	}
	
	public Size2D getNetworkSpeed(){           
		if(linkSpeed==-1){
			WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo!=null){
				linkSpeed=wifiInfo.getLinkSpeed();
			}
		}
		Size2D size = new Size2D();
		// getLinkSpeed reports Mbps, so height is the link rate in bits per second.
		size.height=this.linkSpeed*1000*1000;
         long trafficBytes =  TrafficStats.getTotalTxBytes()+TrafficStats.getTotalRxBytes()
    		 		-(TrafficStats.getMobileTxBytes()+TrafficStats.getMobileRxBytes());
         long now = Calendar.getInstance().getTimeInMillis();
         // width is non-mobile bytes per second since the previous call, e.g. 500000 bytes over
         // 2000 ms gives 250000; a sample in the same millisecond skips the division.
         if (now != this.lastSampleTime)
             size.width = ((int)(1000L *(trafficBytes - this.lastTrafficBytes) /
                    (now - this.lastSampleTime)));
      
        this.lastSampleTime = now;
        this.lastTrafficBytes = trafficBytes;
        return size;
	}
	
	
	 public long getAvailableMemory()
	{
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		this.activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
	}
}
