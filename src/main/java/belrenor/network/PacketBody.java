package belrenor.network;

import java.nio.ByteBuffer;

/**
 * 数据包负载接口
 * 
 * 
 */
public interface PacketBody {

	/**
	 * 获取负载大小
	 * 
	 * @return 负载大小
	 */
	public int getSize();

	/**
	 * 解析负载
	 * 
	 * @param buf
	 *            数据包缓冲区
	 */
	public void parse(ByteBuffer buf);

	/**
	 * 清空
	 */
	public void clear();
}
