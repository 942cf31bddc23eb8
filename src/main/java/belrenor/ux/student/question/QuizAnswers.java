/*
 * Keeps a quiz's answers in memory as AnswerRecord objects and mirrors the number, text and option
 * answers into a KeyValueStore table so they can be reloaded. The constructor opens or creates the
 * table, and allocateAnswers must run before any method that touches answers. Save methods update
 * both the record and the store, while load methods copy stored values back into the records.
 * write serializes a prefix, version, count and each record in turn, and getSize gives the
 * expected length.
 */
package belrenor.ux.student.question;

import android.content.Context;
import belrenor.liba.KeyValueStore;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.network.BufferWritable;

public class QuizAnswers implements BufferWritable {
    private static final int SIZE_LIMIT = 1024;
    private static final int TEXT_LIMIT = 50;

    byte[] prefix;
    short version;
    AnswerRecord[] answers;
    belrenor.liba.KeyValueStore store;
    /**
     * True only when the table already existed when the constructor ran; a newly created table
     * leaves it false.
     */
    boolean foundPreviousTable;

    public QuizAnswers() {
    }

    public QuizAnswers(Context context, String dbName, String tableName) {
        foundPreviousTable = false;
        QuizAnswerDbConfig storeInfo = new QuizAnswerDbConfig(dbName, tableName);
        this.store = new KeyValueStore(context, storeInfo, false);
        if (!this.store.tableExists()) {
            foundPreviousTable = false;
            this.store.createTable();
        } else {
            foundPreviousTable = true;
        }
        Log.d("QuizAnswer", "QuizAnswer() mFoundPreviousTable:" + foundPreviousTable);
    }

    @Override
    public void close() {
    }

    /**
     * Replaces any previous array with count fresh records, each with an empty value and label and
     * no options.
     */
    public void allocateAnswers(int count) {
        this.answers = new AnswerRecord[count];
        for (int index = 0; index < count; ++index) {
            this.answers[index] = new AnswerRecord((byte)0);
        }
    }

    /**
     * Only the upper bound is checked: an index past the end is ignored, while a negative one
     * throws ArrayIndexOutOfBoundsException.
     */
    public void saveNumber(int index, int number) {
        if (index < this.answers.length) {
            this.answers[index].value = String.valueOf(number);
            String storeKey = QuizAnswerDbConfig.numberKey(index);
            Log.d("belrenor", "save key:" + storeKey);
            this.store.add(storeKey, String.valueOf(number), true);
        }
    }

    /**
     * Marks the record as option-based, which switches AnswerRecord.write to its fixed-size option
     * block; optionIndex must be below the 20 slots.
     */
    public void saveOption(int index, int optionIndex, String option) {
        if (index < this.answers.length && optionIndex < this.answers[index].options.length) {
            this.answers[index].hasOptions = true;
            this.answers[index].options[optionIndex] = option;
            String storeKey = QuizAnswerDbConfig.optionKey(index, optionIndex);
            Log.d("belrenor", "save key:" + storeKey);
            this.store.add(storeKey, option, true);
        }
    }

    public void saveAnswer(int index, String answer) {
        if (index < this.answers.length) {
            this.answers[index].value = answer;
            String storeKey = QuizAnswerDbConfig.answerKey(index);
            Log.d("belrenor", "save key:" + storeKey);
            this.store.add(storeKey, answer, true);
        }
    }

    /**
     * Score and label change only the in-memory record and are not written to the store.
     */
    public void setAnswerMeta(int index, short score, String label) {
        if (index < this.answers.length) {
            this.answers[index].score = score;
            this.answers[index].label = label;
        }
    }

    /**
     * Unlike the other setters, this has no bounds check and is not persisted.
     */
    public void setMarked(int index, boolean marked) {
        this.answers[index].marked = marked;
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(this.prefix);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(this.version);
        buffer.putShort((short)this.answers.length);
        for (int index = 0; index < this.answers.length; ++index) {
            Log.d("QuizAnswer", "write() index:" + index);
            Log.d("QuizAnswer", "write() buffer pos:" + buffer.position());
            this.answers[index].write(buffer);
        }
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setPrefix(byte[] prefix) {
        this.prefix = prefix;
    }

    @Override
    public int getSize() {
        // 10 header bytes: write puts 4 bytes for version and count, so the two agree only when
        // prefix is 6 bytes long.
        int size = 10;
        for (int index = 0; index < this.answers.length; ++index) {
            size += this.answers[index].getSize();
        }
        return size;
    }

    public int getNumber(int index) {
        int result;
        if (index < this.answers.length) {
            // Integer.valueOf throws NumberFormatException when value is not a decimal integer,
            // which includes the empty string a fresh record holds.
            result = Integer.valueOf(this.answers[index].value).intValue();
        } else {
            result = -1;
        }
        return result;
    }

    public String getOption(int index, int optionIndex) {
        String result;
        if (index < this.answers.length && optionIndex < this.answers[index].options.length) {
            result = this.answers[index].options[optionIndex];
        } else {
            result = null;
        }
        return result;
    }

    public void setHasOptions(int index, boolean hasOptions) {
        if (index < this.answers.length) {
            this.answers[index].hasOptions = hasOptions;
        }
    }

    public void loadNumber(int index) {
        if (index < this.answers.length) {
            String storeKey = QuizAnswerDbConfig.numberKey(index);
            // Overwrites value with whatever the store returns for the key, replacing any
            // in-memory answer.
            this.answers[index].value = this.store.get(storeKey);
            Log.d("belrenor", "load data:" + this.answers[index].value);
        }
    }

    public void loadOption(int index, int optionIndex) {
        if (index < this.answers.length && optionIndex < this.answers[index].options.length) {
            String storeKey = QuizAnswerDbConfig.optionKey(index, optionIndex);
            this.answers[index].hasOptions = true;
            // Loading any single option also sets hasOptions, which puts the record in option mode
            // for write and getSize.
            this.answers[index].options[optionIndex] = this.store.get(storeKey);
            Log.d("belrenor", "load data:" + this.answers[index].options[optionIndex]);
        }
    }

    public boolean hasPreviousTable() {
        return this.foundPreviousTable;
    }

    public String getAnswer(int index) {
        String result;
        if (index < this.answers.length) {
            result = this.answers[index].value;
        } else {
            result = null;
        }
        return result;
    }

    public void openStore() {
        this.store.open();
    }

    public void closeStore() {
        this.store.close();
    }

    public void loadAnswer(int index) {
        if (index < this.answers.length) {
            String storeKey = QuizAnswerDbConfig.answerKey(index);
            this.answers[index].value = this.store.get(storeKey);
            Log.d("belrenor", "load data:" + this.answers[index].value);
        }
    }

    public short getVersion() {
        return this.version;
    }

    public boolean isMarked(int index) {
        boolean result;
        if (index < this.answers.length) {
            result = this.answers[index].marked;
        } else {
            result = false;
        }
        return result;
    }

    public boolean hasOptions(int index) {
        boolean result;
        if (index < this.answers.length) {
            result = this.answers[index].hasOptions;
        } else {
            result = false;
        }
        return result;
    }
}
