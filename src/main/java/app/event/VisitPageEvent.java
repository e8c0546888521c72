/*
 * Wraps a single page string, set through Lombok's one-argument constructor.
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class VisitPageEvent {
  public String page;
}
