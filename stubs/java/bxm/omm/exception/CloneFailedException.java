/*
 * Stand-in for the framework's clone failure (the framework is not served by any registry).
 */
package bxm.omm.exception;

public class CloneFailedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CloneFailedException(Throwable cause) {
		super(cause);
	}
}
