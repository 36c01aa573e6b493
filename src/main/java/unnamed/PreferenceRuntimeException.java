/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package unnamed;

public class PreferenceRuntimeException extends RuntimeException {

	public PreferenceRuntimeException() {
		super();
	}

	public PreferenceRuntimeException(String detailMessage) {
		super(detailMessage);
	}

}
