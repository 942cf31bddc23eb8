package belrenor.network;

import java.util.UUID;

/**
 * \class ConnectionInfo
 * 
 * \brief 此类保存 UUID guid, 用户名 ，IP 等信息
 * 
 */
public final class ConnectionInfo {
	/**
	 * \var guid
	 * \brief GUID
	 */
	public UUID id;
	/**
	 * \var 用户名
	 * \brief 用户名
	 */
	public String name;
	/**
	 * \var ip 地址
	 * \brief ip 地址
	 */
	public String address;
	/**
	 * Plain mutable holder; no field is checked, so each may be null or zero.
	 */
	public long timestamp;
	public int flags;
}
