package aq;

/**
 * The status of an AQuery request, as handed to c_2.a. No hook reads anything of it.
 */
public class d_2 {
}
