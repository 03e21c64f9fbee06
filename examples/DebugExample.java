import com.ibm.security.jgss.Debug;

/**
 * Shows how a security mechanism layer calls Debug; the options come from
 * the property com.ibm.security.jgss.debug.
 */
public class DebugExample {
	/** Prints a message, a byte array and the categories for the categories that are on */
	public static void main(String[] args) {
		Debug debug = new Debug();
		debug.out(Debug.OPTS_CAT_APPLICATION, "application: printed when the debug option is set"); //$NON-NLS-1$
		debug.out(Debug.OPTS_CAT_CONTEXT, "context: not printed, context is off"); //$NON-NLS-1$
		// Only messages after this call see context on; the earlier context message stays
		// unprinted.
		debug.set(Debug.OPTS_CAT_CONTEXT);
		debug.out(Debug.OPTS_CAT_CONTEXT, "context: printed, context is on"); //$NON-NLS-1$
		// Byte arrays print as a hex dump with offset, hex and char columns.
		debug.out(Debug.OPTS_CAT_CONTEXT, new byte[] { 0, 1, 'h', 'e', 'l', 'l', 'o', 0x7f });
		System.out.println(debug);
	}
}
