/*
 * Carries an order id and an int action; Lombok's constructor takes (orderId, action).
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OrderStatusChangeEvent {
  public String orderId;
  public int action;
}
