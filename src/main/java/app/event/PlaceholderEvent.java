/*
 * Has no fields and no annotations, so instances compare by identity only.
 */
package app.event;

public class PlaceholderEvent {}
