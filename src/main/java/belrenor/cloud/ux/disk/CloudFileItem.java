/*
 * Describes one cloud file or folder entry on an SMB share and moves its bytes between the share
 * and local storage. download reads the SMB URL in Path into localPath, and upload reads the local
 * file in Path into parentPath + Name. Both write to a sibling file named Name + TEMP_SUFFIX and
 * rename it onto the target only after the whole stream is copied. Both report percentages through
 * a ProgressListener, 101 on a stream failure, and also keep them in the progress field.
 * isDownloadingThis reads that field, as stored on the items of a running SmbFileBrowserTask, to
 * treat an item at 100 as done.
 */
package belrenor.cloud.ux.disk;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.List;

import belrenor.cloud.files.FileUtils;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;

/**
* 网盘客户端缓存文件类
*/
public class CloudFileItem extends FileInfo {

	// 上级目录
	String parentPath = "";

	// 本地路径
	String localPath = "";

	/** 文件进度 */
	private int progress = 0;

	// 本地临时文件后缀名
	private static String TEMP_SUFFIX = ".belrenor.temporary";

	/**
	 * Sets only Name and IsCanWrite; every other FileInfo field keeps whatever FileInfo's
	 * constructor gives it.
	 */
	CloudFileItem(String name){
		super();
		this.Name = name;
		this.IsCanWrite = true;
	}

	private static final String TAG = "ccc";

	/**
	 * Tries index, index+1, … until a name is free, e.g. with report.txt and report(1).txt
	 * present, starting at 1 gives report(2).txt. parentDir must already end with a separator
	 * because it is concatenated directly. An empty ex drops the dot, giving report(1).
	 */
	private File getAvailableFile(String parentDir, String noExName, int index, String ex) {
		while (true) {
			Log.v(TAG, "getDstFile:传入:parentPath:" + parentDir + ", noExName:" + noExName + ", index:" + index
					+ ", ex:" + ex);
			if (!ex.isEmpty()) {
				String candidate = parentDir + noExName + "(" + index + ")" + "." + ex;
				if (new File(candidate).exists()) {
					Log.v(TAG, candidate + "也已经存在");
					index++;
				} else {
					Log.v(TAG, candidate + "不存在, 就决定是你了!");
					return new File(candidate);
				}
			} else {
				String candidate = parentDir + noExName + "(" + index + ")";
				if (new File(candidate).exists()) {
					Log.v(TAG, candidate + "也已经存在");
					index += 1;
				} else {
					Log.v(TAG, candidate + "不存在, 就决定是你了!");
					return new File(candidate);
				}
			}
		}
	}

	/**
	 * Zero gives "0" rather than the epoch date; other values are formatted in the device's
	 * default time zone.
	 */
	private static String formatTime(long time) {
		if (time != 0L) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(time));
		}
		return "0";
	}

	/**
	 * Inserts no separator, so first must already end with one, e.g. "/sdcard/" + "a.txt".
	 */
	public static String joinPath(String first, String second) {
		return first + second;
	}

	// 本地根目录加上文件名
	private String localPathOf(String localRoot) {
		return joinPath(localRoot, this.Name);
	}

	/**
	 * True only if the task is RUNNING and its item list holds an entry whose Path equals this
	 * one; a null or idle task gives false.
	 */
	private boolean isTaskRunning(FileOperationTask task) {
		boolean flag = false;

		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			List<CloudFileItem> list = task.getItems();
			for (int i = 0; i < list.size(); i++)
				if (list.get(i).Path.equals(Path)) {
					flag = true;
					break;
				}
			return flag;
		}
		return false;
	}

	/**
	 * Like isTaskRunning, but an entry whose progress already reached 100 counts as finished, so
	 * only an unfinished matching item gives true.
	 */
	private boolean isDownloadingThis(SmbFileBrowserTask detail) {
		if (detail != null && detail.getStatus() == AsyncTask.Status.RUNNING) {
			List<CloudFileItem> list = detail.getItems();
			for (int i = 0; i < list .size(); i++) {
				if (list.get(i).Path.equals(Path) &&
						   list.get(i).progress != 100) {
						return true;
					}
			}
		}
		return false;
	}

	/**
	 * Returns 0 on success, 1 when smbFile.exists() is false, and 2 when smbFile.isDirectory() is true. Throws
	 * after reporting progress 101 on an IOException while streaming.
	 */
	public final int download(ProgressListener listener, boolean overwrite)
			throws IOException {
		Log.v(TAG, "下载文件:" + Path + " --> " + localPath);

		// Reset before the existence checks, so a return of 1 or 2 leaves the listener at 0.
		listener.setProgress(0);

		SmbFile smbFile = new SmbFile(Path);
		if (!smbFile.exists()) {
			Log.v(TAG, "文件不存在");
			return 1;
		}

		if (smbFile.isDirectory()) {
			Log.v(TAG, "文件夹无法下载");
			return 2;
		}

		// A zero Size creates an empty local file without opening any remote stream.
		if (Size != 0) {
			File localFile = new File(localPath);

			// 父文件不存在时新建
			if (!localFile.getParentFile().exists()) {
				Log.v(TAG, "父文件不存在,新建:" + localFile.getParent());
				localFile.getParentFile().mkdirs();
			}
			
			// With overwrite the old file is deleted. Otherwise a free "name(n).ext" is chosen and
			// localPath is rewritten so callers see the real destination.
			if (localFile.exists()) {
				
				if (overwrite) {
					Log.v(TAG, "覆盖前,直接删除原始文件");
					if (localFile.exists())
						localFile.delete();
				} else {
					String noExName = FileUtils.removeExtension(Name);
					String ex = FileUtils.getFileExtension(Name);
					localFile = getAvailableFile(localFile.getParent() + File.separator, noExName, 1, ex);
					localPath = localFile.getPath();
				}
			}

			// 本地临时文件
			String tempFileString = new File(localPath).getParent() + File.separator
					+ temporaryName();
			File tempFile = new File(tempFileString);

			SmbFileInputStream smbIn = new SmbFileInputStream(smbFile);
			FileOutputStream out;
			// If the local output cannot be opened, the already opened SMB input is closed before
			// rethrowing.
			try {
				out = new FileOutputStream(tempFile);
			} catch (IOException e) {
				smbIn.close();
				throw e;
			}

			long timeBegin = System.currentTimeMillis();
	
			long transferred = 0;
			byte[] buffer = new byte[8192];

			int tmpProgress = 0;
			progress = 0;

			try {
				while (true) {
					int n = smbIn.read(buffer);
					if (n <= 0) 
						break;

					out.write(buffer, 0, n);
					transferred += n;
					// Percent of smbFile.length(), e.g. 4096 of 8192 bytes gives 50. The listener hears
					// only increases below 100; 100 is sent once after the loop.
					progress = (int) (transferred * 100.0D / smbFile.length());
					if (!(progress < 100 && (progress - tmpProgress) > 0))
						continue;
					tmpProgress = progress;
					listener.setProgress(progress);
				}

				Log.v(TAG, "将:" + tempFileString + "重命名为:" + localFile + ", 本地修改时间:"
						+ formatTime(tempFile.lastModified()));
				tempFile.renameTo(localFile);

			} catch (IOException e) {	
				Log.v(TAG, "文件下载过程发生异常,删除临时文件!");
				out.close();
				smbIn.close();
				tempFile.delete();
				listener.setProgress(101);
				throw new IOException(e);
			}
			
			// 关闭流
			smbIn.close();
			out.close();

			// Speed uses whole seconds with a floor of 1 to avoid dividing by zero, e.g. 5,000,000
			// bytes in 2,500 ms gives 5000 / 2 = 2500 KB/S.
			long timeElaps = System.currentTimeMillis() - timeBegin;
			Log.v(TAG, transferred + " bytes transfered in " + timeElaps / 1000L
					+ " seconds at " + (transferred) / 1000 / Math.max(1L, timeElaps / 1000L) + "KB/S");
		} else {
			// A zero Size creates an empty local file, applying the same rules for existing files.
			// With overwrite the existing file is truncated instead of being deleted.
			File localFile = new File(localPath);
			if (!localFile.getParentFile().exists())
				localFile.getParentFile().mkdirs();
			if (localFile.exists() && !overwrite) {
				localFile = getAvailableFile(localFile.getParent() + File.separator,
						FileUtils.removeExtension(Name), 1, FileUtils.getFileExtension(Name));
				localPath = localFile.getPath();
			}
			new FileOutputStream(localFile).close();
		}
		Log.v(TAG, "下载文件成功!");
		// Set to 100 only after success, which is the value isDownloadingThis treats as complete.
		progress = 100;
		listener.setProgress(progress);
		return 0;
	}


	/** 文件上传，原地址 -> 目的地址 */
	public final void upload(ProgressListener listener)
			throws IOException {

		// Here Path is the local source. parentPath must end with the share's separator because
		// Name is appended directly.
		Log.v(TAG, "上传文件:" + Path + " --> " + parentPath + Name);
		listener.setProgress(0);

		// 源文件
		File localFile = new File(Path);

		// An empty source skips streaming and just creates or truncates the remote file (append =
		// false).
		long fileSize = localFile.length();
		if (fileSize != 0)
		{
			// 获取目的文件
			SmbFile smbFile = new SmbFile(parentPath + Name);
			
			// 创建临时文件
			SmbFile smbTempFile = new SmbFile(parentPath + temporaryName());
			FileInputStream localIn = new FileInputStream(localFile);
			SmbFileOutputStream smbOut;
			try {
				smbOut = new SmbFileOutputStream(smbTempFile);
			} catch (IOException e) {
				localIn.close();
				throw e;
			}

			// 总计传送的时间 	
			long timeBegin = System.currentTimeMillis();

			int transferred = 0;
			byte[] buffer = new byte[8192];

			int tmpProgress = 0;
			progress = 0;

			try
			{
				while (true)
				{
					int n = localIn.read(buffer);
					if (n <= 0) 
						break;
					
					smbOut.write(buffer, 0, n);
					transferred += n;
					// Percent of the local length read up front, e.g. 8192 of 16384 bytes gives
					// 50.
					progress = (int) (transferred * 100.0D / fileSize);
					if (!(progress < 100 && (progress - tmpProgress) > 0))
						continue;
					tmpProgress = progress;
					listener.setProgress(progress);
					
					// 判断文件是否存，存在的情况下继续上传，否则终止上传
					if (!localFile.exists()) {	
						throw new IOException();
					}
				}
				
				// Any existing remote file is deleted first, then the finished temp file is
				// renamed into its place.
				if (smbFile.exists()) {
					smbFile.delete();
				}
				
				smbTempFile.renameTo(smbFile);
				Log.v(TAG, "本地文件修改时间:" + formatTime(localFile.lastModified()) + " 将:" + smbTempFile.getPath() + " 重命名为:"
						+ smbFile.getPath() + ", createTime:" + formatTime(smbTempFile.createTime()));

			} catch (IOException e){
				Log.v(TAG, "文件上传过程发生异常,删除临时文件!");
				smbOut.close();
				localIn.close();
				listener.setProgress(101);
				throw new IOException(e);
			}
			
			localIn.close();
			smbOut.close();

			long timeElaps = System.currentTimeMillis() - timeBegin;
			Log.v(TAG, transferred + " bytes transfered in " + timeElaps / 1000L
					+ " seconds at " + (transferred) / 1000 / Math.max(1L, timeElaps / 1000L) + "KB/S");
		} else {
			SmbFile smbFile = new SmbFile(parentPath + Name);
			SmbFileOutputStream smbfileoutputstream = new SmbFileOutputStream(smbFile, false);
			smbfileoutputstream.close();
		}
		Log.v(TAG, "上传文件成功!");
		progress = 100;
		listener.setProgress(progress);
	}

	
	private File localFile(String localRoot) {
		return new File(joinPath(localRoot, Name));
	}

	/**
	 * Temporary entries are recognised only by the TEMP_SUFFIX ending of Name.
	 */
	public final boolean isTemporary() {
		return Name.endsWith(TEMP_SUFFIX);
	}

	/** 获取临时文件名 */
	private String temporaryName(){
		return Name + TEMP_SUFFIX;
	}

	/** 判断本地缓存文件是否存在 */
	private boolean localExists(String localRoot){
		return localFile(localRoot).exists();
	}

	/** 判断本地缓存文件大小是否与服务端上的一致 */
	private boolean sizeMatches(String localRoot) throws MalformedURLException, SmbException {				
		// Compares the remote length with the local file under localRoot; any SMB error propagates
		// to the caller.
		return new SmbFile(Path).length() == localFile(localRoot).length();
	}

	/**
	 * True if any adapter entry has this Name. A directory entry's last character is dropped
	 * first, e.g. "Docs/" is compared as "Docs". ignoreCase switches to equalsIgnoreCase, and an
	 * empty adapter gives false.
	 */
	public final boolean containsName(DataListAdapter<CloudFileItem> adapter, boolean ignoreCase) {
		boolean found = false;

		for (int i = 0; i < adapter.getCount(); i++) {
			if (ignoreCase) {
				if (adapter.getItem(i).IsDirectory) {
					
					String dirName = adapter.getItem(i).Name;
					dirName = dirName.substring(0, dirName.length() - 1);
					
					if (this.Name.equalsIgnoreCase(dirName)) {
						found = true;
						break;
					}
				} else if (this.Name.equalsIgnoreCase(adapter.getItem(i).Name)) {
					found = true;
					break;
				}
			} else if (adapter.getItem(i).IsDirectory) {
				String dirName = adapter.getItem(i).Name;
				dirName = dirName.substring(0, dirName.length() - 1);
				
				if (this.Name.equals(dirName)) {
					found = true;
					break;
				}
			} else {
				if (this.Name.equals(adapter.getItem(i).Name)){
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Does nothing if the remote file is already absent.
	 */
	public final void delete() throws SmbException, MalformedURLException {
		SmbFile smbFile = new SmbFile(Path);
		if (smbFile.exists()) {
			Log.v(TAG, "删除文件:" + Path);
			smbFile.delete();
		}
	}
	
	// URL地址异常或文件IO异常返回false，否则返回服务端文件是否存在
	public final boolean remoteExists() {

		try {
			return new SmbFile(Path).exists();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

}
