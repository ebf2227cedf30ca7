/*
 * Empty base model class with no fields or methods of its own.
 */
package mcw.transaction;

public class McwBaseModel {
}
