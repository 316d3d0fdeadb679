package payment;

import java.util.Locale;

/**
 * Builds the order string that the Alipay SDK pays (mobile.securitypay.pay): key="value" pairs
 * joined by '&', signed afterwards by RsaSigner. The merchant ids are placeholders like the key
 * that AlipayActivity signs with.
 */
public class OrderBuilder {

	private static final String PARTNER = "PARTNER_PLACEHOLDER";
	private static final String SELLER = "SELLER_PLACEHOLDER";

	/**
	 * subject and body are the texts shown to the payer, totalFee is in yuan and orderId is the
	 * order that the server created for this purchase.
	 */
	public static String build(String subject, String body, double totalFee, Integer orderId) {
		StringBuilder order = new StringBuilder();
		order.append("partner=\"").append(PARTNER).append("\"");
		order.append("&seller_id=\"").append(SELLER).append("\"");
		order.append("&out_trade_no=\"").append(orderId).append("\"");
		order.append("&subject=\"").append(subject).append("\"");
		order.append("&body=\"").append(body).append("\"");
		order.append("&total_fee=\"").append(String.format(Locale.US, "%.2f", totalFee)).append("\"");
		order.append("&service=\"mobile.securitypay.pay\"");
		order.append("&payment_type=\"1\"");
		order.append("&_input_charset=\"utf-8\"");
		return order.toString();
	}

	public static String getSignTypeParam() {
		return "sign_type=\"RSA\"";
	}
}
