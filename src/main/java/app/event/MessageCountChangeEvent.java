/*
 * Has no fields, so its Lombok equals and hashCode treat every instance alike.
 */
package app.event;

import lombok.Data;

@Data
public class MessageCountChangeEvent {}
