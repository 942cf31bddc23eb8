/*
 * Static file helpers for answer sheet data: reading a whole file into an ImageBuffer, writing a
 * byte array to a path, parsing the fixed 12-byte header of a PTS stream into an
 * AnswerSheetHeader, and splitting or generating file names. The helpers share no state. The IO
 * helpers catch IO exceptions, print the stack trace and return normally rather than throwing.
 */
package belrenor.ux.student.answersheet;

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

public final class FileUtils {
    /**
     * The buffer is sized from BlankItem.fileSize before reading. If the file cannot be opened, 0
     * is returned and imageBuffer is left untouched.
     */
    public static int readFileInto(ImageBuffer imageBuffer, String filePath) {
        byte[] bytes;
        int len = 0;
        File file = new File(filePath);
        try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            len = (int) BlankItem.fileSize(file);
            bytes = new byte[len];
            dis.read(bytes);
            imageBuffer.length = bytes.length;
            imageBuffer.buffer = bytes;
            dis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return len;
    }

    /**
     * The size comes from available() on a fresh stream. 0 is returned for a missing file or on an
     * IOException, so 0 does not distinguish an empty file from a failure.
     */
    public static long getFileLength(File f) {
        long size = 0L;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = fis.available();
                fis.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return size;
    }

    /**
     * Joins a random UUID string and the extension with a dot, so "png" gives a 36-character UUID
     * followed by ".png". An empty extension still leaves a trailing dot.
     */
    public static String createUniqueName(String extension) {
        UUID uuid = UUID.randomUUID();
        uuid.toString();
        return uuid.toString() + "." + extension;
    }

    /**
     * Reads exactly 12 bytes: header.magic, checked as four bytes, then the page count and data
     * length as little-endian ints. Magic "PTSA" sets version 0 and "RTSA" sets version 1; any
     * other magic leaves the version as it was. A stream shorter than 12 bytes makes readFully
     * throw, and the method returns false.
     */
    public static boolean readPtsHeader(AnswerSheetHeader header, DataInputStream ptsInput) {
        boolean isOK = true;
        try {
            byte[] headerBytes = new byte[12];
            ptsInput.readFully(headerBytes);
            ByteBuffer headerBuffer = ByteBuffer.wrap(headerBytes);

            headerBuffer.order(ByteOrder.LITTLE_ENDIAN); // Intel order
            headerBuffer.order(ByteOrder.LITTLE_ENDIAN); // Intel order

            headerBuffer.get(header.magic);
            if (header.magic[0] == 'P' && header.magic[1] == 'T' && header.magic[2] == 'S'
                    && header.magic[3] == 'A') {
                header.version = 0;
            } else if (header.magic[0] == 'R' && header.magic[1] == 'T' && header.magic[2] == 'S'
                    && header.magic[3] == 'A') {
                header.version = 1;
            }

            header.pageCount = headerBuffer.getInt();
            header.dataLength = headerBuffer.getInt();
        } catch (IOException e) {
            e.printStackTrace();
            isOK = false;
        }
        return isOK;
    }

    public static boolean writeBytesToFile(byte[] bs, int dataLength, String filePath) {
        // Refuses null data or a zero length. Otherwise the whole array is written regardless of
        // dataLength, replacing any existing file at the path.
        if (bs == null || dataLength == 0) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            fos.write(bs);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name
     * comes back, so "notes" returns "notes" while "a.tar.gz" returns "gz".
     */
    public static String getFileExtension(String fileName) {
        if (fileName.isEmpty()) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Drops directory parts through File.getName, then the last extension, so "/x/a.tar.gz"
     * becomes "a.tar". A name without a dot is returned whole.
     */
    public static String getBaseName(String fileName) {
        if (fileName.isEmpty()) {
            return "";
        }
        String out = new File(fileName).getName();
        int extentPos = out.lastIndexOf('.');
        if (-1 != extentPos) {
            out = out.substring(0, extentPos);
        }
        return out;
    }

    /**
     * Returns the text after the last '/', or the whole path when it contains none.
     */
    private static String getLastPathSegment(String path) {
        if (path.isEmpty()) {
            return "";
        }
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

}
