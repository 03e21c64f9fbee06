/*
 * Stand-in for the runtime's com.ibm.misc.HexDumpEncoder, which no registry
 * serves: only what Debug calls, handed on to commons-io's HexDump.
 */
package com.ibm.misc;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.commons.io.HexDump;

/**
 * Encodes a byte array as a hex dump: offset, hex bytes and chars, a line
 * each 16 bytes.
 */
public class HexDumpEncoder {
	/** Returns the hex dump of the bytes; an empty string for no bytes */
	public String encodeBuffer(byte[] buf) {
		if (buf.length == 0) {
			return ""; //$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder();
		try {
			HexDump.dump(buf, sb);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return sb.toString();
	}
}
