package belrenor.network;

import java.nio.ByteBuffer;

/**
 * Something that writes itself into a packet buffer (QuizAnswers and its records).
 */
public interface BufferWritable {
    void close();

    void write(ByteBuffer buffer);

    int getSize();
}
