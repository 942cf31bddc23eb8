/*
 * Mutable holder for one transfer's name, visibility, payload bytes, length, and ready and sent
 * flags, filled through setters and read back through getters.
 */
package belrenor.ux.student.groupchat.data;

public class TransferInfo
{
    private String name;
    private boolean visible;
    private byte[] data;
    private int length;
    private boolean ready;
    private int count;
    private String tag;
    private boolean sent;
    
    /**
     * Sets only ready, name and visible; every other field keeps its default.
     */
    private TransferInfo(boolean state, String name, boolean flag){
        this.ready=state;
        this.name=name;
        this.visible=flag;
    }
    /**
     * Leaves every field at its default: null name and data, zero length, and all flags false.
     */
    public TransferInfo(){
        
    }
    /**
     * Nothing ties length to data.length; each one is set on its own.
     */
    public final void setLength(int value){
        this.length=value;
    }
    public final void setName(String value){
        this.name=value;
    }
    public final void setReady(boolean state){
        this.ready=state;
    }
    /**
     * Stores the caller's array reference as is, and getData hands back that same array, so writes
     * through either side are shared.
     */
    public final void setData(byte[] value){
        this.data=value;
    }
    public final boolean getReady(){
        return this.ready;
    }
    public final String getName(){
        return this.name;
    }
    public final void setVisible(boolean flag){
        this.visible=flag;
    }
    public final void setSent(boolean flag){
        this.sent=flag;
    }
    public final boolean getVisible(){
        return this.visible;
    }
    public final int getLength(){
        return this.length;
    }
    public final byte[] getData(){
        return this.data;
    }
    public final boolean getSent(){
        return this.sent;
    }
    
}
