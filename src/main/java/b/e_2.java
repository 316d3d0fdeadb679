package b;

/**
 * Outcome of a payment started by tab_shopFragment.pay(): a() when it was paid, b() when not.
 */
public interface e_2 {
	void a();

	void b();
}
