/*
 * Holds one quiz answer (mark flag, score, answer text, label and up to 20 option strings) and
 * writes it little-endian into a ByteBuffer. write emits a 14-byte header, then either the answer
 * chars or a fixed block of 20 padded option slots, then the label chars. getSize predicts that
 * same length so a caller can size the buffer first.
 */
package belrenor.ux.student.question;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.network.BufferWritable;
import belrenor.util.NetAddressUtil;
import belrenor.util.OverlayWindow;

final class AnswerRecord implements BufferWritable {
    public boolean marked;
    public short score;
    public String value;
    public String label;
    public boolean hasOptions;
    public String[] options;

    private AnswerRecord() {
        this.marked = false;
        this.score = 0;
        this.value = "";
        this.label = "";
        this.hasOptions = false;
        // Twenty slots, the same count write loops over when hasOptions is set.
        this.options = new String[20];
    }

    AnswerRecord(byte unused) {
        this();
    }

    @Override
    public final void close() {
    }

    @Override
    public final void write(ByteBuffer buffer) {
        // Layout is a 4-byte marked flag, a 2-byte score, a 4-byte answer length, a 4-byte label
        // length, the body, then the label. Each length is a char count shifted left once, which
        // is two bytes per char.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int markedFlag = NetAddressUtil.boolToInt(this.marked);
        buffer.putInt(markedFlag);
        buffer.putShort(this.score);
        String option;
        if (!this.hasOptions) {
            int answerLength = this.value.length() << 1;
            buffer.putInt(answerLength);
            int labelLength = this.label.length() << 1;
            buffer.putInt(labelLength);
            if (!this.value.isEmpty()) {
                char[] valueChars = NetAddressUtil.padChars(this.value, this.value.length());
                OverlayWindow.writeChars(buffer, valueChars);
            }
        } else {
            // With options, the length field is fixed at 2050 bytes: 20 slots of 51 chars plus 5
            // padding chars make 1025 chars.
            int length = 1024 << 1;
            buffer.putInt(length + 2);
            length = this.label.length() << 1;
            buffer.putInt(length);

            // 20 option slots of 51 chars each, followed by 5 chars of padding
            for (int index = 0; index < 20; ++index) {
                // An unset slot is written as an empty padded slot, so the block keeps its fixed
                // size.
                if (this.options[index] != null) {
                    option = this.options[index];
                    OverlayWindow.writeChars(buffer, NetAddressUtil.padChars(option, 51));
                } else {
                    option = "";
                    OverlayWindow.writeChars(buffer, NetAddressUtil.padChars(option, 51));
                }
            }
            OverlayWindow.writeChars(buffer, NetAddressUtil.padChars("", 5));
        }

        if (!this.label.isEmpty()) {
            char[] labelChars = NetAddressUtil.padChars(this.label, this.label.length());
            OverlayWindow.writeChars(buffer, labelChars);
        }

    }

    @Override
    public final int getSize() {
        int size;
        if (!this.hasOptions) {
            size = this.value.length() << 1;
        } else {
            size = 2050;
        }
        // 14 covers the header: 4 for the flag, 2 for the score and 4 for each length. For
        // example, value "12" and label "ab" with no options give 4 + 14 + 4 = 22.
        size += 14;

        return size + (this.label.length() << 1);
    }
}
