package com.ibm.security.jgss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.BitSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests Debug through its own calls, with System.out captured.
 */
class DebugTest {
	private static final String EOL = System.lineSeparator();

	/**
	 * JUnit makes a new instance per test, so this holds the real stream from before capture for
	 * restoreOut.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void captureOut() {
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** Debug with the given categories on */
	private static Debug debug(int... categories) {
		BitSet opts = new BitSet();
		for (int c : categories) {
			opts.set(c);
		}
		return new Debug(opts);
	}

	/** Without the debug property, no category is on */
	@Test
	void defaultOptionsTurnNoneOn() {
		Debug debug = new Debug();
		assertFalse(debug.on(Debug.OPTS_CAT_APPLICATION));
		assertFalse(debug.on());
	}

	/** The caller's categories, turned on and off by set and unset */
	@Test
	void setAndUnsetCategories() {
		Debug debug = debug(Debug.OPTS_CAT_WRAP);
		assertTrue(debug.on(Debug.OPTS_CAT_WRAP));
		assertFalse(debug.on(Debug.OPTS_CAT_MIC));

		// OPTS_OFF overrides the other bits: MIC set below only counts once OPTS_OFF is unset.
		debug.set(Debug.OPTS_OFF);
		assertFalse(debug.on());

		debug.set(Debug.OPTS_CAT_MIC);
		debug.unset(Debug.OPTS_OFF);
		assertTrue(debug.on(Debug.OPTS_CAT_MIC));
		// Unsetting OPTS_ALL clears every category, not just the flag.
		debug.unset(Debug.OPTS_ALL);
		assertFalse(debug.on());

		debug.set(Debug.OPTS_ALL);
		// The loop assumes the categories from APPLICATION to QOP have consecutive values.
		for (int c = Debug.OPTS_CAT_APPLICATION; c <= Debug.OPTS_CAT_QOP; c++) {
			assertTrue(debug.on(c), "category " + c); //$NON-NLS-1$
		}
	}

	/** A message is printed for a category that is on, and for no other */
	@Test
	void outPrintsMessageOfCategoryOn() {
		Debug debug = debug(Debug.OPTS_CAT_CONTEXT);
		debug.out(Debug.OPTS_CAT_CONTEXT, "on"); //$NON-NLS-1$
		debug.out(Debug.OPTS_CAT_MIC, "off"); //$NON-NLS-1$
		// OPTS_ALL and OPTS_OFF as a message category print nothing, even with context on.
		debug.out(Debug.OPTS_ALL, "all"); //$NON-NLS-1$
		debug.out(Debug.OPTS_OFF, "off"); //$NON-NLS-1$
		assertEquals("on" + EOL, out.toString()); //$NON-NLS-1$
	}

	/** A category past the prefixes prints the error and turns all categories off */
	@Test
	void outOfUnknownCategoryTurnsAllOff() {
		Debug debug = debug(Debug.OPTS_CAT_CONTEXT);
		debug.set(20);
		debug.out(20, "lost"); //$NON-NLS-1$
		// This is the JDK message for index 20 on a 12-element array, one entry per category
		// prefix.
		assertEquals(new ArrayIndexOutOfBoundsException("Index 20 out of bounds for length 12") + EOL, //$NON-NLS-1$
				out.toString());
		assertFalse(debug.on());
	}

	/** A byte array is printed in hex and char; null prints a line */
	@Test
	void outPrintsHexDumpOfBytes() {
		Debug debug = debug(Debug.OPTS_CAT_MARSHAL);
		debug.out(Debug.OPTS_CAT_MARSHAL, new byte[] { 0, 'h', 'i', 0x7f });
		debug.out(Debug.OPTS_CAT_MARSHAL, (byte[]) null);
		// The dump line ends in its own separator and println adds one; null adds the third.
		assertEquals("00000000 00 68 69 7F                                     .hi." + EOL + EOL //$NON-NLS-1$
				+ EOL, out.toString());
		assertTrue(debug.on(Debug.OPTS_CAT_MARSHAL));
	}

	/** With all categories on, toString names the class and what the bundle gives */
	@Test
	void toStringWithAllCategories() {
		Debug debug = debug(Debug.OPTS_ALL);
		assertEquals(Debug.class.getName(), debug.toString());
	}
}
