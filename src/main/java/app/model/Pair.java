/*
 * Generic two-value holder with public, writable fields, value-based equals and hashCode that
 * tolerate null parts, and a {first, second} string form.
 */
package app.model;

import java.io.Serializable;

public final class Pair<F, S> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields stay writable, so changing one after the pair is used as a hash key changes its
	 * hash code.
	 */
	public F first;
	public S second;
	
	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}
	public static <L,R> Pair<L,R> of(L left, R right) {
        return new Pair<L,R>(left, right);
	}
	private static <T> boolean nullSafeEquals(T object1, T object2) {
		return object1 == null ? object2 == null : object1.equals(object2);
	}
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Pair)) return false;
		Pair<F, S> lp = (Pair<F, S>) o;
		return lp != null && nullSafeEquals(this.first, lp.first) && nullSafeEquals(this.second, lp.second);
	}
	private int safeHash(Object o) {
		return (o == null ? 0 : o.hashCode());
	}	
	@Override
	public int hashCode() {
		 int h = safeHash(first);
		 // Because + binds tighter than ^, this is h ^ (hash(second) + constant + (h<<6) +
		 // (h>>2)); two null parts give just the constant.
		 return h^safeHash(second)+(int) 0x9e3779b9+(h<<6)+(h>>2);
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{").append(first).append(", ").append(second).append("}");
		return sb.toString();
	}
}
