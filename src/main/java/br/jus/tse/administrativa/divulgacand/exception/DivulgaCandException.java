/*
 * Checked base exception for the app's own failures; each of its four constructors only forwards
 * an optional message and cause to Exception.
 */
package br.jus.tse.administrativa.divulgacand.exception;

public class DivulgaCandException extends Exception {

	private static final long serialVersionUID = 1L;

	public DivulgaCandException() {
		super();
	}

	public DivulgaCandException(String detailMessage) {
		super(detailMessage);
	}

	public DivulgaCandException(Throwable throwable) {
		super(throwable);
	}

	public DivulgaCandException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
