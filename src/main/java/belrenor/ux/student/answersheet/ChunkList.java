package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.BitSet;
import java.util.Vector;

import belrenor.util.NetAddressUtil;

public class ChunkList {

    // 数据块列表，第一块为命令头
    Vector<RefCountedBuffer> chunks;
    
    public ChunkList(){
    	
    }

    public ChunkList(int command) {
        this.chunks = new Vector<RefCountedBuffer>();
        // 第一块包含CMD命令和数据命令总长度的字节数
        RefCountedBuffer first = new RefCountedBuffer(8);
        ByteBuffer bytes = ByteBuffer.wrap(first.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(command);// 4 字节 CMD命令
        bytes.putInt(0);// 4 字节 数据命令总长度
        this.chunks.add(first);
    }

    /**
     * Computes log base 2 of the given value.
     * 
     * @param value
     *            the value to take the logarithm of.
     * @param base
     *            ignored, base 2 is always used.
     * @return log2(value).
     */
    public static double log2(double value, double base) {
        return Math.log(value) / Math.log(2);
    }

    /**
     * Creates a BitSet from the given set of bits.
     * 
     * @param bits
     *            the set of bits to use. This will be treated as an unsigned long.
     * @param bitsCount
     *            the number of bits to process for the bitset. Currently this is ignored!!!
     * @return a BitSet that includes all of the bits from the input argument.
     */
    public static BitSet toBitSet(long bits, int bitsCount) {
        BitSet bitSet = new BitSet(32);
        int bitIdx = 0;
        while (bits != 0) {
            if (bits % 2 != 0 && bitIdx < 32) {
                bitSet.set(bitIdx);
            }
            bits >>>= 1;
            bitIdx++;
        }
        return bitSet;
    }

    /**
     * 将所有数据块拼接成一个数据块返回。
     */
    public final ImageBuffer toBlock() {
        // Compute the total length.
        int nDataLength = 0;
        for (int i = 0; i < this.chunks.size(); i++) {
            RefCountedBuffer chunk = this.chunks.get(i);
            nDataLength += chunk.size;
        }
        ImageBuffer data = new ImageBuffer();
        data.buffer = new byte[nDataLength];
        data.length = nDataLength;

        // Copy all of the data into it.
        ByteBuffer bytes = ByteBuffer.wrap(data.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < this.chunks.size(); i++) {
            RefCountedBuffer chunk = this.chunks.get(i);
            bytes.put(chunk.buffer);
        }
        return data;
    }

    public final int getLength() {
        ByteBuffer bytes = ByteBuffer.wrap(this.chunks.get(0).buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        return bytes.getInt(4);
    }

    // 参数数据（如整形数据、浮点数等）写在一块
    // write
    public final void writeInt(int val) {
        appendInt(val);
    }

    // write
    public final void appendFloat(float f) {
        ImageBuffer data = new ImageBuffer();
        data.length = 4; // float数据
        data.buffer = new byte[data.length];
        ByteBuffer bytes = ByteBuffer.wrap(data.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putFloat(f); // 将等下需要传递的数据写入字节缓冲区
        this.appendBlock(data);
    }
    
    // write
    public final void appendInt(int val) {
    	ImageBuffer data = new ImageBuffer();
    	data.length = 4;
    	data.buffer = new byte[data.length];
        ByteBuffer bytes = ByteBuffer.wrap(data.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(val);
        this.appendBlock(data);
    }

    // write
    public final void appendLong(long l) {
        ImageBuffer buffer = new ImageBuffer();
        buffer.length = 8;
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putLong(l);
        this.appendBlock(buffer);
    }

    // write
    public final void appendString(String s) {
        ImageBuffer block = new ImageBuffer();
        block.length = (s.length() + 1) << 1;
        block.buffer = new byte[block.length];
        ByteBuffer bytes = ByteBuffer.wrap(block.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put(NetAddressUtil.stringToUnicodeBytes(s));
        this.appendBlock(block);
    }

    // write
    public final void appendBytes16(byte[] data){
        ImageBuffer buffer = new ImageBuffer();
        buffer.length = 16;
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put(data, 0, 16);
        this.appendBlock(buffer);
    }

    // write
    public final void appendBytes6(byte[] data){
        ImageBuffer buffer = new ImageBuffer();
        buffer.length = 6;
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put(data, 0, 6);
        this.appendBlock(buffer);
    }

    // write
    // 追加一块数据
    public final void appendBlock(ImageBuffer block) {
        RefCountedBuffer chunk = new RefCountedBuffer();
        chunk.buffer = block.buffer;
        chunk.size = block.length;
        this.chunks.add(chunk);
        ByteBuffer bytes = ByteBuffer.wrap(this.chunks.get(0).buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(4, bytes.getInt(4) + block.length);// 参数长度
    }

    // write
    // 存储某个结构体或信息内容
    public final void appendAll(ChunkList seq) {
        // 增加被引用数据块的引用计数
        int length = 0;
        for (int i = 0; i < seq.chunks.size(); i++) {
            length += seq.chunks.get(i).size;
            seq.chunks.get(i).refCount++;
            this.chunks.add(seq.chunks.get(i));
        }
        ByteBuffer bytes = ByteBuffer.wrap(this.chunks.get(0).buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        // 更新数据命令的总长度
        bytes.putInt(4, bytes.getInt(4) + length);
    }
}
