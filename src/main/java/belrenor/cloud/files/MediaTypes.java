package belrenor.cloud.files;

import java.net.URLConnection;

/** Kind of a file, from its name. */
public final class MediaTypes {
    private static boolean is(String filename, String kind) {
        String type = URLConnection.guessContentTypeFromName(filename);
        return type != null && type.startsWith(kind);
    }

    public static boolean isAudio(String filename) {
        return is(filename, "audio/");
    }

    public static boolean isImage(String filename) {
        return is(filename, "image/");
    }

    public static boolean isVideo(String filename) {
        return is(filename, "video/");
    }
}
