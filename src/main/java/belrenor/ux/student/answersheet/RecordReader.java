package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * Reads chunks of data.
 */
public final class RecordReader {

    // 命令码或数据类型;块的长度
    public int id, length;

    public ByteBuffer buffer;

    public RecordReader() {
        this.id = 0;
        this.length = 0;
        this.buffer = null;
    }

    public RecordReader(byte[] buffer, int length) {
        if (buffer != null && length >= 8) {
            this.buffer = ByteBuffer.wrap(buffer);
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.id = this.buffer.getInt();
            this.length = this.buffer.getInt();
        }
    }

    private long readLong() {
        return this.buffer.getLong();
    }

    final int readInt() {
        return this.buffer.getInt();
    }

    /**
     * Finds the first piece of data that matches the given id.
     * 
     * @param id
     *            the type of the data record to return
     * @return a RecordReader that represents the found data, or null.
     */
    public final RecordReader find(int id) {
        return findNth(id, 0);
    }

    /**
     * Finds the Nth piece of data that matches the given type.
     * 
     * @param id
     *            the type of the data record to return
     * @param n
     *            the position of this record of the specified type. 0 would be the first.
     * @return a RecordReader that represents the found data, or null.
     */
    public final RecordReader findNth(int id, int n) {
        RecordReader data = null;
        if (this.buffer != null && this.buffer.capacity() > 0) {
            int index = this.buffer.position();
            data = new RecordReader();
            data.id = 0;
            int totalLength = 0;
            int times = 0;
            int length;
            while (this.buffer.remaining() >= 8) {
                if (this.buffer.getInt() == id) {
                    if (times == n) {
                        int chunkLength = this.buffer.getInt();
                        if (chunkLength < 0 || chunkLength > this.buffer.remaining()) {
                            break;
                        }
                        data.id = id;
                        data.length = chunkLength;
                        byte[] lByte = new byte[data.length];
                        this.buffer.get(lByte);// 读取参数数据
                        ByteBuffer data_buffer = ByteBuffer.wrap(lByte);
                        data_buffer.order(ByteOrder.LITTLE_ENDIAN);
                        data.buffer = data_buffer;
                        break;
                    } else {
                        times++;
                    }
                }
                length = this.buffer.getInt();
                totalLength += length + 8;
                if (totalLength >= this.length) {
                    break;
                } else {
                	// 跳过当前块的数据
                    if (length < 0 || length > this.buffer.remaining()) {
                        break;
                    }
                    this.buffer.position(this.buffer.position() + length);
                }
            }
            this.buffer.position(index);
        }
        return data;
    }

    final int readCount() {
        return this.buffer.getInt();
    }

    final float readFloat() {
        return this.buffer.getFloat();
    }

    /* 读取一个字符串 */
    final String readString() {
        return OverlayWindow.readFixedString(this.buffer, this.length);
    }

    /* 读取整块数据 */
    final ImageBuffer readBlock() {
        ImageBuffer block = new ImageBuffer();
        block.buffer = this.buffer.array();
        block.length = this.length;
        return block;
    }
    
    /* 读取16字节数据 */
    final byte[] readBytes16(){
    	byte[] data = new byte[16];
    	this.buffer.get(data);
    	return data;
    }
    
    /* 读取6字节数据 */
    final byte[] readBytes6(){
        byte[] data = new byte[6];
        this.buffer.get(data);
        return data;
    }

}
