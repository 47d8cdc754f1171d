package com.selvovan.smallblackboard.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

	/** The stack trace text of t, starting with its class name. */
	public static String exception(Throwable t) throws IOException {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		sw.close();
		return sw.toString();
	}
}
