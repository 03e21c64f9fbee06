package com.ibm.security.jgss;

import com.ibm.misc.HexDumpEncoder;
import com.ibm.security.jgss.i18n.PropertyResource;

import java.security.AccessController;
import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * This class consolidates the debug levels needed by the security mechanism
 * layers. It will tell the layer in question if this debugging is turned on or
 * off.
 */
public class Debug {
	public static final int OPTS_ALL = 1;
	public static final int OPTS_OFF = 2;
	public static final int OPTS_CAT_APPLICATION = 3;
	public static final int OPTS_CAT_CONTEXT = 4;
	public static final int OPTS_CAT_CREDENTIAL = 5;
	public static final int OPTS_CAT_MARSHAL = 6;
	public static final int OPTS_CAT_MIC = 7;
	public static final int OPTS_CAT_PROVIDER = 8;
	public static final int OPTS_CAT_WRAP = 9;
	public static final int OPTS_CAT_UNMARSHAL = 10;
	public static final int OPTS_CAT_QOP = 11;

	private final int categoryCount = 12;
	private BitSet opts = new BitSet(categoryCount);

	private HexDumpEncoder dumper = new HexDumpEncoder();

	private static String envOpts;
	private static String exitMessage;

    private static final String[] prefixes;

    private static final String[] strings = {
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")), decode(chars("")), decode(chars("")),
            decode(chars("")), decode(chars("")) };

    static {
        prefixes = new String[] {
                decode(chars("")), decode(chars("")),
                decode(chars("")), decode(chars("")),
                decode(chars("")), decode(chars("")),
                decode(chars("")), decode(chars("")),
                decode(chars("")), decode(chars("")),
                decode(chars("")), decode(chars(""))
        };
        // get debug options
        try {
            envOpts = AccessController.doPrivileged(new GetDebugOptionsAction());
        } catch (Exception e) {
            System.err.println(decode(chars("")) //$NON-NLS-1$
                    + e.toString());
            envOpts = null;
        }

        // message printed when the exit option is parsed
        exitMessage = decode(chars(""));
        if (decode(chars("")).equalsIgnoreCase(envOpts))
            System.out.println(decode(chars("")));
    }

	/**
	 * Constructor: loads the debug options
	 */
	public Debug() {
		try {
			loadOpts();
		} catch (Exception e) {
			System.out.println(strings[13]
					+ e.toString());

			opts = new BitSet(categoryCount);
		}
	}

	/** Constructor: Set the opt bitmap to the parameter supplied */
	public Debug(BitSet opts) {
		try {
			if (opts != null) {
				this.opts = opts;
			} else {
				loadOpts();
			}
		} catch (Exception e) {
			System.out.println(strings[0]
					+ e.toString());

			new BitSet(categoryCount);
		}
	}

	/** Print string if debugging for this category is on */
	public void out(int category, String message) {
		try {
			if ((category == OPTS_ALL) || (category == OPTS_OFF)) {
				return;
			}

			if (on(category)) {
				System.out.println(prefixes[category] + message);
				System.out.flush();
			}
		} catch (Exception e) {
			System.out.println(strings[14]
					+ e.toString());

			// reset to no categories
			opts = new BitSet(categoryCount);
		}
	}

	/**
	 * Print byte array in hex and char if debugging for this category is on
	 */
	public void out(int category, byte[] byteArray) {
		try {
			if ((category == OPTS_ALL) || (category == OPTS_OFF)) {
				return;
			}
			if (on(category)) {
				if (byteArray == null) {
					System.out.println(prefixes[category] + strings[12]);
					System.out.flush();
				} else {
					String s = dumper.encodeBuffer(byteArray);
					System.out.println(prefixes[category] + s);
					System.out.flush();
				}
			}
		} catch (Throwable e) {
			opts = new BitSet(categoryCount);
		}
	}

	/**
	 * Print byte array in hex and char if debugging for this category is on;
	 * the label is ignored
	 */
	void outLabeled(int category, byte[] byteArray, String label) {
		out(category, byteArray);
	}

	/**
	 * Check whether any category is on
	 */
    public boolean on() { 
        return opts.get(OPTS_ALL) ||
        opts.get(OPTS_CAT_APPLICATION) ||
        opts.get(OPTS_CAT_CONTEXT) ||
        opts.get(OPTS_CAT_CREDENTIAL) ||
        opts.get(OPTS_CAT_MARSHAL) ||
        opts.get(OPTS_CAT_MIC) ||
        opts.get(OPTS_CAT_PROVIDER) ||
        opts.get(OPTS_CAT_WRAP) ||
        opts.get(OPTS_CAT_UNMARSHAL) ||
        opts.get(OPTS_CAT_QOP);
    }

	/** Accessor: returns true if debugging for the category is on */
	public boolean on(int category) {
		return opts.get(category) || opts.get(OPTS_ALL);
	}

	/** Mutator: Sets the category debugging true */
	public void set(int category) {
		if (category == OPTS_OFF) {
			opts = new BitSet(categoryCount);
		} else {
			opts.set(category);
		}
	}

	/** Mutator: Sets the category debugging false */
	public void unset(int category) {
		// OPTS_OFF has no effect
		if (category == OPTS_OFF) {
			return;
		}

		// OPTS_ALL turns it completely off
		if (category == OPTS_ALL) {
			opts = new BitSet(categoryCount);
		} else {
			opts.clear(category);
		}
	}

	/** Return string denoting all categories being debugged */
	@Override
	public String toString() { 
		String s = getClass().getName() + ""; //$NON-NLS-1$
        // True if category is OPTS_ALL -- everything is on
        if (opts.get(OPTS_ALL)) {
        	PropertyResource pr = PropertyResource.getGeneralInstance();
        	s += pr.getString(strings[5]) + ""; //$NON-NLS-1$
            return s;
        }
        // Not on -- there's no categories
        if (!on()) {             
        	PropertyResource pr = PropertyResource.getGeneralInstance();
            s += pr.getString(strings[6]) + ""; //$NON-NLS-1$
            return s;
        }
        if (opts.get(OPTS_CAT_APPLICATION)) {
            s += strings[7];
        }
        if (opts.get(OPTS_CAT_CONTEXT)) {
            s += strings[8];
        }
        if (opts.get(OPTS_CAT_CREDENTIAL)) {
            s += strings[9];
        }
        if (opts.get(OPTS_CAT_MARSHAL)) {
            s += strings[10];
        }
        if (opts.get(OPTS_CAT_MIC)) {
            s += strings[11];
        }
        if (opts.get(OPTS_CAT_PROVIDER)) {
            s += strings[1];
        }
        if (opts.get(OPTS_CAT_WRAP)) {
            s += strings[2];
        }
        if (opts.get(OPTS_CAT_UNMARSHAL)) {
            s += strings[3];
        }
        if (opts.get(OPTS_CAT_QOP)) {
            s += strings[4];
        }
        s += ""; //$NON-NLS-1$
        return s;
	}

	/** Helper method to parse the options and set the bitmap accordingly */
	private void loadOpts() {
		// null envOpts means no options are set
		if (envOpts == null) {
			return;
		}

		StringTokenizer st = null;
		String nextOpt = null;

		// Parse the debug options
		st = new StringTokenizer(envOpts, strings[32]);
		while (st.hasMoreTokens()) {
			nextOpt = st.nextToken();

			// Check special keywords: off and all
			// off (null bitmap) overrides all
			if (nextOpt.equalsIgnoreCase(strings[21])) {
				opts = new BitSet(categoryCount);
				return;
			}
			// all overrides the remaining
			if (nextOpt.equalsIgnoreCase(strings[35])) {
				opts.set(OPTS_ALL);
				return;
			}
			// See which category
			if (nextOpt.equalsIgnoreCase(strings[23])
					|| nextOpt.equalsIgnoreCase(strings[25])) {
				opts.set(OPTS_CAT_APPLICATION);
			} else if (nextOpt.equalsIgnoreCase(strings[37])
					|| nextOpt.equalsIgnoreCase(strings[24])) {
				opts.set(OPTS_CAT_CONTEXT);
			} else if (nextOpt.equalsIgnoreCase(strings[15])) {
				opts.set(OPTS_CAT_WRAP);
			} else if (nextOpt.equalsIgnoreCase(strings[27])) {
				opts.set(OPTS_CAT_MIC);
			} else if (nextOpt.equalsIgnoreCase(strings[17])
					|| nextOpt.equalsIgnoreCase(strings[29])) {
				opts.set(OPTS_CAT_MARSHAL);
			} else if (nextOpt.equalsIgnoreCase(strings[19])
					|| nextOpt.equalsIgnoreCase(strings[31])) {
				opts.set(OPTS_CAT_UNMARSHAL);
			} else if (nextOpt.equalsIgnoreCase(strings[34])
					|| nextOpt.equalsIgnoreCase(strings[22])
					|| nextOpt.equalsIgnoreCase(strings[36])
					|| nextOpt.equalsIgnoreCase(strings[26])) {
				opts.set(OPTS_CAT_PROVIDER);
			} else if (nextOpt.equalsIgnoreCase(strings[16])
					|| nextOpt.equalsIgnoreCase(strings[28])
					|| nextOpt.equalsIgnoreCase(strings[18])
					|| nextOpt.equalsIgnoreCase(strings[30])) {
				opts.set(OPTS_CAT_CREDENTIAL);
			} else if (nextOpt.equalsIgnoreCase(strings[20])) {
				opts.set(OPTS_CAT_QOP);
			} else if (nextOpt.equalsIgnoreCase(strings[33])) {
				System.out.println(exitMessage);
				System.out.flush();
				System.exit(1);
			}
		}
		// if turned on, empty OPT defaults to application
		if (opts.isEmpty()) {
			opts.set(OPTS_CAT_APPLICATION);
		}
	}

    private static char[] chars(String s) {
    	char[] cs = s.toCharArray();
    	if (cs.length < 2) {
    		if (cs.length != 0)
    			cs[0] ^= 0x19;
    	}
    	return cs;
    }
    
    private static String decode(char[] chars) {
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0:  key= 0x35; break;
    			case 1:  key= 0x44; break;
    			case 2:  key= 0x67; break;
    			case 3:  key= 0x0c; break;
    			default: key= 0x19; break;
    		}
    		chars[i] = (char)(chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
 
}
