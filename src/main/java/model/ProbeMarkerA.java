/*
 * Class with only an empty public no-argument constructor and no state.
 */
package model;

public class ProbeMarkerA {

    public ProbeMarkerA() {
    }

}
