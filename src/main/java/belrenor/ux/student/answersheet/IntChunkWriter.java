/*
 * A packet builder that appends 4-byte integer chunks through ChunkList.appendInt and returns
 * itself for chaining.
 */
package belrenor.ux.student.answersheet;

/**
 * 整型数据，数据长度为4
 */
public final class IntChunkWriter extends PacketBuilder {

    // 构造阅卷数据的命令
    public IntChunkWriter(int nCommand) {
        super(nCommand);
    }

    public final IntChunkWriter appendInt(int n) {
        chunks.appendInt(n); // 保存一个整形数据
        return this;
    }
}
