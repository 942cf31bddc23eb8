/*
 * Static helpers for the local file browser. They pick icon resources from extensions and
 * MediaTypes checks, and format byte counts for display. They list a folder into sorted FileInfo
 * records, delete and copy files, and open a file in another app through a VIEW intent. openFile
 * uses getMimeType, and getIconForPath uses getIconRes.
 */
package belrenor.cloud.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import belrenor.classroom.client.R;
import belrenor.cloud.http.entity.FileInfo;

public final class FileUtils {

    private static String MemCardPathKey = "/storage";
    /**
     * Resolves to "/storage/sdcard1", the folder that isSdcard1Mounted probes.
     */
    private static String SdcardPathValue1 = MemCardPathKey + "/sdcard1";
    /**
     * Read once, when the class is first loaded.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    public static int getFolderIcon() {
        return R.drawable.cloud_icon_folder;
    }

    /**
     * Folders always get the folder icon. For files, the MediaTypes checks run first on the whole
     * name, and the Office, pdf and txt matches are checked after them. The extension test ignores
     * case, so "Report.DOCX" gets the word icon. Anything else keeps the generic file icon.
     */
    public static int getIconRes(String filename, boolean isFolder) {
        int res = R.drawable.cloud_icon_file;
        if (isFolder) {
            res = R.drawable.cloud_icon_folder;
        } else {
            String extension = getFileExtension(filename);
            if (MediaTypes.isAudio(filename)) {
                res = R.drawable.cloud_icon_audio;
            } else if (MediaTypes.isImage(filename)) {
                res = R.drawable.cloud_icon_jpg;
            } else if (MediaTypes.isVideo(filename)) {
                res = R.drawable.cloud_icon_video;
            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                res = R.drawable.cloud_icon_word;
            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                res = R.drawable.cloud_icon_excel;
            } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                res = R.drawable.cloud_icon_ppt;
            } else if (extension.equalsIgnoreCase("pdf")) {
                res = R.drawable.cloud_icon_pdf;
            } else if (extension.equalsIgnoreCase("txt")) {
                res = R.drawable.cloud_icon_txt;
            }
        }
        return res;
    }

    /**
     * Each unit is 1024 times the one below it. Values from 1 GB upward stay in GB, so 3221225472
     * gives "3.00 GB".
     */
    public static String formatSize(long bytes) {
        String retfix = "";
        double retsize;
        // Two fixed decimals. Every value formatted here is at least 1.0, so the pattern never
        // prints a bare ".50": 1536 bytes becomes "1.50 KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (bytes < 1024) {
            // byte counts are shown unformatted
            retfix = " B";
            return bytes + retfix;
        } else if (bytes < 1048576) {
            retsize = bytes / 1024.0;
            retfix = " KB";
        } else if (bytes < 1073741824) {
            retsize = bytes / 1048576.0;
            retfix = " MB";
        } else {
            retsize = bytes / 1073741824.0;
            retfix = " GB";
        }
        return df.format(retsize) + retfix;
    }

    /**
     * Returns "" for null, empty or trailing-dot names and keeps the original case, as in
     * "photo.JPG" giving "JPG". That is why getIconRes compares with equalsIgnoreCase.
     */
    public static String getFileExtension(String fileNames) {
        String extension = "";
        int i;
        if (fileNames != null && fileNames.length() > 0) {
            i = fileNames.lastIndexOf('.');
            if (i >= 0 && i < fileNames.length() - 1) {
                extension = fileNames.substring(i + 1);
            }
        }
        return extension;

    }

    /**
     * listFiles returns null when the path is not a readable directory. In that case the user gets
     * a toast with targetPath put into the format string, and the method returns null rather than
     * an empty list. An empty directory gives an empty list. Each entry counts itself as one file
     * or one folder, and the list is sorted with FileListComparator before it is returned.
     */
    public static ArrayList<FileInfo> loadFileInfos(Context context, String targetPath) {
        ArrayList<FileInfo> list = null;
        File folder = new File(targetPath);

        File[] files = folder.listFiles();
        if (files == null) { // 无法打开文件夹
            String msg = context.getString(R.string.frm_filecast_toast_file_cannotopen);
            msg = String.format(msg, targetPath);
            DisplayUtils.showToast(context, msg);
        } else {
            list = new ArrayList<FileInfo>();

            for (int i = 0; i < files.length; i++) {
                File tmpFile = files[i];

                FileInfo info = new FileInfo();
                info.Name = tmpFile.getName();
                info.IsDirectory = tmpFile.isDirectory();

                info.Path = tmpFile.getPath();
                info.Size = tmpFile.length();
                info.ModifyTime = tmpFile.lastModified();
                info.IsCanRead = tmpFile.canRead();
                info.FileCount = info.IsDirectory ? 0 : 1;
                info.FolderCount = info.IsDirectory ? 1 : 0;

                list.add(info);
            }

            FileListComparator comparator = new FileListComparator();
            Collections.sort(list, comparator);
        }

        return list;
    }

    /**
     * Depth-first: children are removed before their folder, because File.delete fails on a
     * non-empty directory. Failures of individual deletes are not reported, and a missing path
     * does nothing.
     */
    public static void deleteRecursively(java.io.File folder) {
        if (!folder.exists()) {
            return;
        }

        if (folder.isFile()) {
            folder.delete();
        } else {
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            folder.delete(); // 删除空文件夹
        }
    }

    /**
     * Returns false without touching anything if the source is not an existing readable regular
     * file or the destination's parent directory is missing.
     */
    private static boolean copyFile(File src, File dest, boolean force) {
        if (!src.exists() ||
                !src.isFile() ||
                !src.canRead() ||
                !dest.getParentFile().exists()) {
            return false;
        }

        if (dest.exists()) {
            if (force) {
                dest.delete();
            }
        }

        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(src);
            fosto = new FileOutputStream(dest);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return true;
        } catch (Exception ex) {
            Log.d("java-hh", ex.getMessage());
            return false;
        } finally {
            // These also close the streams when an exception skips the explicit close calls.
            // Closing a stream a second time after the explicit close raises nothing here.
            closeQuietly(fosfrom);
            closeQuietly(fosto);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Path-string overload that wraps both paths in File objects and delegates.
     */
    private static boolean copyFile(String src, String dest, boolean force) {
        File fsrc = new File(src);
        File fdest = new File(dest);
        return copyFile(fsrc, fdest, force);
    }

    /**
     * Returns null and empty input unchanged. Unlike getFileExtension, it also cuts at a trailing
     * dot, so "name." gives "name" and ".bashrc" gives "".
     */
    public static String removeExtension(String fileName) {
        String newFileName = fileName;
        int i;
        if (newFileName != null && newFileName.length() > 0) {
            i = newFileName.lastIndexOf('.');
            if (i >= 0 && i < newFileName.length())
                newFileName = newFileName.substring(0, i);
        }
        return newFileName;
    }

    /**
     * Resolves the MIME type from the file name, then starts an ACTION_VIEW activity.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    public static void openFile(Context context, String filePath) {
        String type = "";
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        type = getMimeType(file.getName());
        if (null != context) {
            Log.v("ccc", "open path:" + file.getPath() + ",mimpType:" + type
                    + " pm=" + context.getPackageName() + " sdk=" + Build.VERSION.SDK_INT + " bFromClass=" + AppFlags.fromClass);
        }
        Uri photoUri = null;
        // Above API 23, and only when AppFlags.fromClass is set, the file is shared as a content
        // URI from the FileProvider whose authority is "<package>.fileprovider", with read
        // permission granted to the receiver. If the provider cannot map the file, nothing is
        // launched. In every other case a plain file URI is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AppFlags.fromClass) {
            try {
                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            photoUri = Uri.fromFile(file);
        }
        Log.v("ccc", "open photoURI:" + photoUri);
        intent.setDataAndType(photoUri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shows a toast when no installed app handles this type.
            DisplayUtils.showToast(context, context.getString(R.string.toast_no_application_available));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Treats the card as mounted when its directory can be listed. A missing or unreadable
     * directory makes listFiles return null.
     */
    public static boolean isSdcard1Mounted() {
        File file = null;
        file = new File(SdcardPathValue1);
        return (file.listFiles() != null);
    }

    /**
     * Removes at most one slash, so "a//" becomes "a/". An empty string is returned as is.
     */
    public static String trimTrailingSlash(String str) { // 去掉尾部的/
        if (!str.isEmpty() && str.substring(str.length() - 1).equals("/")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Returns true whenever a regular file existed at the path, without checking whether delete
     * succeeded. Directories and missing paths give false.
     */
    private static boolean deleteFile(String filepath) {
        File f = new File(filepath);
        if (f.exists() && !f.isDirectory()) {
            f.delete();
            return true;
        }
        return false;
    }

    private static String getMimeType(String filepath) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(filepath);
            if (type == null) {
                type = "*/*";
            }
        } catch (Exception e) {
            type = null;
        }
        return type;
    }


    /**
     * Checks the actual filesystem. A path that does not exist is not a directory, so it falls
     * back to the extension-based icon.
     */
    private static int getIconForPath(String path) {
        int icon = 0;
        File file = new File(path);
        if (file.isDirectory()) {
            icon = R.drawable.cloud_icon_folder;
        } else {
            icon = getIconRes(path, false);
        }
        return icon;
    }
}
