/*
 * Holds a byte array with its declared size and a reference count that starts at 1; retain adds
 * one to the count.
 */
package belrenor.ux.student.answersheet;

//引用计数管理类
public final class RefCountedBuffer {
    byte[] buffer;
    int refCount = 1;
    int size;

    public RefCountedBuffer() {
        this.buffer = null;

        this.size = 0;

    }

    public RefCountedBuffer(int size) {
        this.buffer = new byte[size];
        this.size = size;
    }

    public final void retain() {
        this.refCount += 1;
    }

    private void release() {
        this.refCount -= 1;
        if (this.refCount == 0) {
        }
    }
}
