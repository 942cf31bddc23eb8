package belrenor.network;

/**
 * Input simulation shared by the response and group-teach binders.
 */
public class SimulateJNIBinder {

	public SimulateJNIBinder(NetworkService service) {
	}
}
