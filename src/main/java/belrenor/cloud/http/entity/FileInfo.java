package belrenor.cloud.http.entity;

/** One file or folder of a listing. */
public class FileInfo implements java.io.Serializable {
    public String Name;
    public String Path;
    public long Size;
    public long ModifyTime;
    public boolean IsDirectory;
    public boolean IsCanRead;
    public boolean IsCanWrite;
    public int FileCount;
    public int FolderCount;
    public transient android.graphics.Bitmap thumbnails;
}
