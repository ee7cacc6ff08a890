/*
 * Declares a class with no fields or methods.
 */
package app.reader.state;

public class EmptyHolder {
}
