/*
 * Orders ContactItems by section letter: "@" first, "#" last, and other letters by
 * String.compareTo. Equal letters compare as 0, so a stable sort keeps their input order.
 */
package com.seldadex.xidi.util.sort;

import java.util.Comparator;

public class LetterComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		ContactItem obj1=(ContactItem)lhs;
		ContactItem obj2=(ContactItem)rhs;
 
        return compareByLetter(obj1,obj2);
	}

	public int compareByLetter(ContactItem obj1, ContactItem obj2) {

		// Equality is checked first so that "#" against "#" gives 0 instead of -1. Then "A"
		// against "#" gives -1, "#" against "Z" gives 1, and "B" against "A" falls through to
		// compareTo, which is positive.
		if(obj1.getLetter().equals(obj2.getLetter()))
			return 0;
		else if(obj1.getLetter().equals("@") || obj2.getLetter().equals("#"))
		return -1; 
		else if(obj1.getLetter().equals("#") || obj2.getLetter().equals("@"))
			return 1; 
		else 
          return obj1.getLetter().compareTo(obj2.getLetter());
	}

}
