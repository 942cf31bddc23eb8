/*
 * Static helpers that write a bitmap or raw bytes to a path, copy a file into a directory, format
 * a byte count and extract a file name. Each writer opens a FileOutputStream and closes it in a
 * finally block even when writing fails. Each reports the outcome as a boolean, printing the stack
 * trace of any I/O error instead of throwing.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public final class FileUtils
{
    /**
     * The thresholds are powers of 1024, so formatSize uses binary units.
     */
    private static long kilobyte  =1024;
    private static long megabyte = 1024 * 1024;
    private static long gigabyte = 1024 * 1024*1024;
    
    private static String formatSize(long size)
    {
        // Example: 1536 is not below 1024 but is below 1048576, so it is divided by 1024 and
        // prints "1.5KB". A size of 500 prints "500.0byte".
        if(size < kilobyte){
            return new DecimalFormat("0.0").format(size) + "byte";
        }else if(size < megabyte){
            return new DecimalFormat("0.0").format((double)size /(double) kilobyte) + "KB";
        }else if(size < gigabyte){
            return new DecimalFormat("0.0").format((double)size /(double) megabyte) + "MB";
        }else{
            return new DecimalFormat("0.0").format((double)size /(double) gigabyte) + "G";
        }
    }
    
    private static String getFileName(String filePath)
    {
        // Only the last path element is returned, so "a/b/c.png" gives "c.png".
        File file = new File(filePath);
        
        return file.getName();
    }
    
    public static boolean saveBitmap(Bitmap bitmap, String imageFileName)
    {  
        File imageFile = new File(imageFileName);  
        FileOutputStream outStream;
        
        try
        {
            outStream = new FileOutputStream(imageFile);
            try
            {
                // The image is always written as PNG. PNG is lossless and ignores the quality
                // argument of 100, but the call still requires it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } finally
            {
                outStream.close();
            }
            
            // True is reached only when opening, compressing and closing all finish without an
            // exception.
            return true;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e) 
        {
            e.printStackTrace();
        }  
        
        return false;
    }
    
    private static boolean copyFileToDir(String filePath, String dirPath)
    {
        File srcFile = new File(filePath);
        // The destination path is built by plain concatenation, so dirPath must end with a
        // separator: "dir/" plus "a.png" gives "dir/a.png".
        File desFile = new File(dirPath + srcFile.getName());
        
        try
        {
            // An existing destination is left untouched, and the method still returns true.
            if(!desFile.exists())
            {
                desFile.createNewFile();
                
                FileInputStream inputStream = new FileInputStream(srcFile);
                try
                {
                    FileOutputStream outputStream = new FileOutputStream(desFile);
                    try
                    {
                        // The file is read through a buffer sized from its length.
                        byte[] buffer = new byte[(int)srcFile.length()];
                        int len;
                        
                        // Reading continues until read returns no more bytes, and each write uses
                        // the count actually read rather than the buffer length.
                        while((len = inputStream.read(buffer)) > 0)
                        {
                            outputStream.write(buffer, 0, len);
                        }
                    } finally
                    {
                        outputStream.close();
                    }
                } finally
                {
                    inputStream.close();
                }
            }
            
            return true;
        }catch(IOException e)
        {
            // On an I/O error the destination is deleted if it exists, so a partly written copy
            // does not remain.
            File delDstFile = new File(dirPath + srcFile.getName());
            
            if(delDstFile.exists())
            {
                delDstFile.delete();
            }
            
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static boolean saveBytes(byte[] bytes, String savePath)
    {
        File saveFile = new File(savePath);
        
        try {
            // Opening the stream creates or truncates the file at savePath. A missing parent
            // directory surfaces as FileNotFoundException and a false result.
            FileOutputStream fos = new FileOutputStream(saveFile);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
            
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return false;
    }
}
