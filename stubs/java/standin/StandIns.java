/*
 * Stand-in switch (not part of any outside product): how the billing and sign-in stand-ins in
 * stubs/ answer. By default every purchase is reported as not made and sign-in succeeds. Only a
 * test's own call may change it; no start, setting or default does.
 */
package standin;

public final class StandIns {
	private static boolean paying;
	private static boolean refusingSignIn;

	private StandIns() {
	}

	/** For tests: make the billing stand-ins report purchases as paid (true) or not made (false). */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** For tests: make the sign-in stand-ins refuse (true) or sign in (false). */
	public static void setRefusingSignIn(boolean refuse) {
		refusingSignIn = refuse;
	}

	public static boolean paying() {
		return paying;
	}

	public static boolean refusingSignIn() {
		return refusingSignIn;
	}
}
