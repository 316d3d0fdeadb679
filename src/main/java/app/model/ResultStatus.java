package app.model;

import java.io.Serializable;

/**
 * One recharge place: code identifies it, message is the text shown.
 */
public class ResultStatus implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer code;
	private String message;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
