/*
 * Builds one-character Editable values whose single placeholder character carries an image span:
 * an emotion face looked up by id, a still image decoded from a file, or a GIF decoded into a
 * ChatImage. createImageSpan first checks the file's six-byte header with isGifFile, then sends
 * GIF files to createGifSpan and other files to BitmapFactory. Each span is tagged with a
 * GroupImageProperty recording whether it is an emotion, plus its id or source path. Each factory
 * method returns null when its input is rejected or nothing could be decoded.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FaceSpanFactory {

    public ImageView imageView;

    private FaceItemAdapter adapter;

    public FaceSpanFactory() {
    }

    private FaceSpanFactory(FaceItemAdapter adapter) {
    }

    FaceSpanFactory(FaceItemAdapter adapter, byte unused) {
        this(adapter);
    }

    /**
     * Returns null for a negative id or when FaceImages has no bitmap for it; otherwise the span
     * covers the one character at [0,1).
     */
    public static Editable createEmojiSpan(int emotionId) {

        SpannableStringBuilder builder = null;

        if (emotionId >= 0) {

            Bitmap b = FaceImages.getFace(emotionId);
            if (b != null) {
                EmotionImageSpan span = new EmotionImageSpan(b);
                GroupImageProperty property = new GroupImageProperty();
                property.setEmotion(true);
                property.setEmotionId(emotionId);
                span.setProperty(property);
                // The '*' is only the character the span draws over; SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge out of the span.
                builder = new SpannableStringBuilder("*");
                builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    // Checks the GIF87a / GIF89a header signature.
    public static boolean isGifFile(String path) {

        boolean result = false;

        if (path != null) {
            File file = new File(path);

            if (!file.isDirectory() && file.canRead()) {
                // Only six bytes are needed, so a file shorter than that, or a read returning
                // fewer bytes, leaves result false.
                byte[] reader = new byte[6];
                FileInputStream input = null;
                try {
                    input = new FileInputStream(file);
                    if (input.read(reader) == 6) {
                        // Compares the bytes with ASCII 'G','I','F','8', then '7' or '9', then
                        // 'a'.
                        if (reader[0] == 0x47 && reader[1] == 0x49 && reader[2] == 0x46 && reader[3] == 0x38 && (reader[4] == 0x37 || reader[4] == 0x39) && reader[5] == 0x61) {
                            result = true;
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the stream whether the read succeeded or threw;
                    // errors are only printed and result stays false.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return result;
    }

    public static Editable createImageSpan(String path) {

        Editable span = null;

        if (path != null) {

            // The GIF check comes first so that GIF files keep their decoder in a ChatImage
            // instead of becoming a single static bitmap.
            if (isGifFile(path)) {
                span = createGifSpan(path);
            } else {
                // decodeFile returns null for files it cannot decode, which leaves span null.
                Bitmap b = BitmapFactory.decodeFile(path);
                if (b != null) {
                    Log.d("<<DEV>>", "add a image from file");
                    EmotionImageSpan imgspan = new EmotionImageSpan(b);
                    GroupImageProperty property = new GroupImageProperty();
                    property.setEmotion(false);
                    property.setPath(path);
                    imgspan.setProperty(property);

                    SpannableStringBuilder builder = new SpannableStringBuilder("*");
                    builder.setSpan(imgspan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span = builder;
                }
            }
        }

        return span;
    }

    static Editable createGifSpan(String path) {

        SpannableStringBuilder builder = null;

        if (path != null) {

            try {
                GifDecoder decoder = GifDecoder.decode(new FileInputStream(path));
                if (decoder != null) {
                    // Frame 0 becomes the displayed bitmap, while setInfo hands the whole decoder
                    // to the ChatImage.
                    Bitmap b = decoder.getFrame(0);
                    ChatImage image = new ChatImage(b);
                    GroupImageProperty property = new GroupImageProperty();
                    property.setEmotion(false);
                    property.setPath(path);
                    image.setInfo(decoder);
                    image.setProperty(property);
                    builder = new SpannableStringBuilder("*");
                    builder.setSpan(image, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return builder;
    }
}
