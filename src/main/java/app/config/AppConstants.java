/*
 * Compile-time constants shared across the app: two feature flags, a scheme and port, and device
 * code strings built by appending a digit to a base code.
 */
package app.config;

public class AppConstants {

	public static final boolean debugEnabled = false;
	public static final boolean cacheEnabled = false;

	public static final String scheme = "http";
	public static final int port = 8096;

	public static final String washerCode = "EGWASH";
	/**
	 * Built by concatenation, so washerCode4 is EGWASH4 and washerCode2 is EGWASH2; changing
	 * washerCode changes both.
	 */
	public static final String washerCode4 = washerCode + "4";
	public static final String washerCode2 = washerCode + "2";

	public static final String stoveCode = "EGSTOVE";
	public static final String stoveCode4 = stoveCode + "4";
	public static final String stoveCode2 = stoveCode + "2";
}
