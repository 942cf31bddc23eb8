package belrenor.liba;

/** type of uai status */
enum UaiStatus {
	/**xml packet error*/
	UAISTATUS_XMLERROR,
	/**receive answer from host timeout*/
	UAISTATUS_RESVTIMEOUT,
	/**receive answer from host error*/
	UAISTATUS_RESVERROR,
	/**connect timeout*/
	UAISTATUS_CONNTIMEOUT,
	/**send timeout*/
	UAISTATUS_SENDTIMEOUT,
	/**socket error*/
	UAISTATUS_NTERROR,
	/**packet already sended*/
	UAISTATUS_PACKETSENDED,
	/** resolving */
	UAISTATUS_RESOLVING,
	/**connecting */
	UAISTATUS_CONNECTING,
	/**connected */
	UAISTATUS_CONNECTED,
	/**sending */
	UAISTATUS_SENDING,
	/** stop */
	UAISTATUS_STOP;
}
