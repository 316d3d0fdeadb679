package aq;

import com.androidquery.callback.AjaxStatus;

/**
 * The status of an AQuery request (AjaxStatus), as handed to c_2.a.
 */
public class d_2 {
	private final AjaxStatus status;

	public d_2(AjaxStatus status) {
		this.status = status;
	}

	public int getCode() {
		return status.getCode();
	}

	public String getMessage() {
		return status.getMessage();
	}
}
