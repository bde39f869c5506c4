// Stand-in for the keyed listener registry's listener interface, written from its implementers.
package org.a.b;

/** Receives what is posted under the key it was registered with in {@link org.a.a.a_2}. */
public interface a_2 {

    void a(Object... args);
}
