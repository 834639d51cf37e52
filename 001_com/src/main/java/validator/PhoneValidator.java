package validator;

import java.util.regex.Pattern;

/**
 * Checks of the phone and password inputs.
 */
public class PhoneValidator {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern DIGITS = Pattern.compile("^\\d+$");

	/** a mainland mobile number: 11 digits starting with 13-19 */
	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** only digits (at least one) */
	public static boolean isAllDigits(String text) {
		return text != null && DIGITS.matcher(text).matches();
	}
}
