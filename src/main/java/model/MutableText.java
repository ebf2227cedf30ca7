/*
 * Mutable holder of one public string, which stays null until assigned.
 */
package model;

public class MutableText {
    public String value;
}
