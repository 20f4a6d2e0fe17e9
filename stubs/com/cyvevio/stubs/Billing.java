package com.cyvevio.stubs;

/**
 * Stand-in for the in-app billing service, which is not part of this program. A purchase is
 * always answered unpaid.
 */
public class Billing {

	/** Left false by the program; only a test sets it. */
	public static boolean paid = false;

	/**
	 * @return true when the purchase was paid
	 */
	public static boolean purchase() {
		return paid;
	}
}
