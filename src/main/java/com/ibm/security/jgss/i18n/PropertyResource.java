package com.ibm.security.jgss.i18n;

import java.util.ResourceBundle;

/**
 * The localized strings of the security mechanism layers, read from a
 * resource bundle.
 */
public class PropertyResource {
	/**
	 * A missing bundle throws MissingResourceException here, so this class fails to initialize.
	 */
	private static final PropertyResource general = new PropertyResource(
			ResourceBundle.getBundle("com.ibm.security.jgss.i18n.general")); //$NON-NLS-1$

	private final ResourceBundle bundle;

	private PropertyResource(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/** Returns the shared instance over the general resource bundle */
	public static PropertyResource getGeneralInstance() {
		return general;
	}

	/** Returns the string for the key, or the key itself where none is set */
	public String getString(String key) {
		// Checking first avoids MissingResourceException; an unknown key comes back unchanged.
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
