/*
 * Holds the on-disk conventions for chat data: the base directory from GroupChatState, an image
 * directory below it, the history file name, the image extension and the fixed title and talk
 * styles. Paths are joined by plain string concatenation, so the base directory must end with a
 * separator.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Chat模块以文件形式储存聊天数据时用到的一些常量约定
 */
public final class ChatFiles {
    private static final String HISTORY_FILE_NAME = "history.txt";
    private static final String IMAGE_EXTENSION = ".png";
    
    /**
     * 聊天数据的基本目录
     * @return 基本目录
     */
    public static String getBaseDirectory(){
        return GroupChatState.getStorageDir();
    }
    
    /**
     * 将传入的位图以约定的后缀名存储到约定的目录
     * @param bitmap 待保存起来的位图
     * @return 保存后得到的文件路径，保存失败时为null
     */
    private static String saveImage(Bitmap bitmap){
        String path = getImageDirectory();
        
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        
        // A random UUID name keeps each saved image from overwriting another.
        path += UUID.randomUUID().toString() + IMAGE_EXTENSION;
        return FileUtils.saveBitmap(bitmap, path) ? path : null;
    }

    /**
     * Chat模块消息历史文件约定名
     * @return 历史文件约定名
     */
    public static String getHistoryFileName() {
        return HISTORY_FILE_NAME;
    }
    
    /**
     * 定义了聊天标题的字体样式
     * @return 聊天标题字体样式
     */
    public static TextStyle getTitleStyle(){
        // Returns the same style object on every call, so a change to it reaches every message
        // that was given this style.
        return TextStyles.titleStyle;
    }
    
    /**
     * 定义了聊天正文的字体样式
     * @return 聊天正文字体样式
     */
    public static TextStyle getTalkStyle(){
        return TextStyles.bodyStyle;
    }
    
    /**
     * 图片作为聊天内容存储到文件中的默认目录。<br>
     * 此目录为基本目录+"image/"
     * @return 基本目录+image目录
     */
    public static String getImageDirectory(){
        return getBaseDirectory() + "image/";
    }

    /**
     * 图片文档存储为的默认扩展名
     * @return 图片文档存储时文件扩展名
     */
    public static String getImageExtension() {
        return IMAGE_EXTENSION;
    }
    
    private static String formatTimeHeader(){
        // Formats the current local date and time as "(...):" followed by CRLF.
        return "(" + now().toLocaleString() + "):\r\n";
    }
    
    private static Date now(){
        return new Date(); 
    }
}
