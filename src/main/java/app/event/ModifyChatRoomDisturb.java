/*
 * Pairs a roomId with an int doNotDisturb; Lombok's constructor takes them in that order.
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ModifyChatRoomDisturb {
  public String roomId;
  public int doNotDisturb;
}
