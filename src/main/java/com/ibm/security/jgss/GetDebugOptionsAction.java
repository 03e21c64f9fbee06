package com.ibm.security.jgss;

import java.security.PrivilegedAction;

/**
 * Reads the debug options of the security mechanism layers for
 * {@link Debug}.
 */
class GetDebugOptionsAction implements PrivilegedAction<String> {
	/** Returns the debug options property, null where it is unset */
	@Override
	public String run() {
		// Run under doPrivileged, only this code's domain needs permission to read the property.
		return System.getProperty("com.ibm.security.jgss.debug"); //$NON-NLS-1$
	}
}
