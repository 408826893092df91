/*
 * Checked subtype of DivulgaCandException, so any catch of the base type also receives it; the
 * constructors only forward message and cause.
 */
package br.jus.tse.administrativa.divulgacand.exception;

public class URLNaoEncontrada extends DivulgaCandException {

	private static final long serialVersionUID = 1L;

	public URLNaoEncontrada() {
		super();
	}

	public URLNaoEncontrada(String detailMessage) {
		super(detailMessage);
	}

	public URLNaoEncontrada(Throwable throwable) {
		super(throwable);
	}

	public URLNaoEncontrada(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
