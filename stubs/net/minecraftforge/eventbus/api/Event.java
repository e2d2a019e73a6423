// Stand-in for Forge's Event: the base of all events, with cancel and result support.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;
	private Result result = Result.DEFAULT;

	/** Cancelable events override this to answer true. */
	public boolean isCancelable() {
		return false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Forge throws here if the event is not cancelable.
	 */
	public void setCanceled(boolean cancel) {
		canceled = cancel;
	}

	/** Events with a result override this to answer true. */
	public boolean hasResult() {
		return false;
	}

	public void setResult(Result value) {
		result = value;
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
