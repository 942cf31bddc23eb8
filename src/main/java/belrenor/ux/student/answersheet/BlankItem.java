/*
 * Holds the number label and edit field of one blank row, which addBlank fills in. It also has
 * static helpers for files and paths: reading a file into an ImageBuffer, writing a byte array to
 * a path, parsing a 12-byte answer-sheet header, making a random file name, and splitting paths
 * into name and extension. The helpers keep no state. They report I/O failures by printing the
 * stack trace and returning 0 or false.
 */
package belrenor.ux.student.answersheet;

import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

// 空对应的数据
//
public class BlankItem {

    private BlankAnswerDialog owner;

    TextView numberText;
    EditText answerEdit;

    BlankItem(BlankAnswerDialog dialog) {
    }

    public BlankItem() {
    }

    /**
     * Sizes the array with fileSize, reads into it, and stores the array and its length in
     * imageBuffer; a missing file fails before imageBuffer is touched and returns 0.
     */
    public static int readFileBytes(ImageBuffer imageBuffer, String path) {
        int size = 0;

        File file = new File(path);
        try (DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            size = (int) fileSize(file);
            byte[] data = new byte[size];

            stream.read(data);
            imageBuffer.length = data.length;
            imageBuffer.buffer = data;
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Takes the size from the stream's available() count; a missing file or an I/O error gives 0.
     */
    public static long fileSize(File file1) {
        long size = 0L;

        try {
            if (file1.exists()) {
                FileInputStream stream = new FileInputStream(file1);
                size = (long) stream.available();
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * With extension "png" the result is a random UUID string followed by ".png".
     */
    public static String randomFileName(String extension) {
        UUID uuid = UUID.randomUUID();
        uuid.toString();
        return uuid.toString() + "." + extension;
    }

    /**
     * Reads exactly 12 bytes: a 4-byte magic, then the page count and data length as little-endian
     * ints, so header.magic must hold 4 bytes. PTSA sets version 0, RTSA sets version 1, and any
     * other magic leaves version unchanged; a stream shorter than 12 bytes returns false.
     */
    public static boolean readHeader(AnswerSheetHeader header, DataInputStream stream) {
        boolean ok = true;
        byte[] bytes = new byte[12];

        try {
            stream.readFully(bytes);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.get(header.magic);
            if (header.magic[0] == 'P' && header.magic[1] == 'T' && header.magic[2] == 'S' && header.magic[3] == 'A') {
                header.version = 0;
            } else if (header.magic[0] == 'R' && header.magic[1] == 'T' && header.magic[2] == 'S' && header.magic[3] == 'A') {
                header.version = 1;
            }

            header.pageCount = buffer.getInt();
            header.dataLength = buffer.getInt();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    /**
     * Writes the whole array; length only decides whether to write, and null data or a zero length
     * returns false without creating the file.
     */
    public static boolean writeBytes(byte[] data, int length, String path) {
        boolean ok = false;
        if (data != null && length != 0) {
            try (FileOutputStream stream = new FileOutputStream(path)) {
                stream.write(data);
                stream.flush();
                stream.close();
                ok = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return ok;
    }

    /**
     * Returns the text after the last slash, or the whole name if there is none: "a/b/c.txt" gives
     * "c.txt".
     */
    private static String getLastSegment(String name) {
        String segment;
        if (name.isEmpty()) {
            segment = "";
        } else {
            segment = name.substring(name.lastIndexOf("/") + 1, name.length());
        }

        return segment;
    }

    /**
     * Returns the text after the last dot, or the whole path if there is none: "x.tar.gz" gives
     * "gz", and "README" gives "README".
     */
    public static String getExtension(String path) {
        String extension;
        if (path.isEmpty()) {
            extension = "";
        } else {
            extension = path.substring(path.lastIndexOf(".") + 1, path.length());
        }

        return extension;
    }

    /**
     * Returns the file name with its last extension removed: "dir/x.tar.gz" gives "x.tar", and a
     * name without a dot is kept whole.
     */
    public static String getBaseName(String path) {
        String name;
        if (path.isEmpty()) {
            name = "";
        } else {
            File file = new File(path);
            name = file.getName();
            int dotIndex = name.lastIndexOf('.');
            if (-1 != dotIndex) {
                name = name.substring(0, dotIndex);
            }
        }
        return name;
    }
}
