/*
 * Holds one guess-history entry and one draw-history entry; Lombok's constructor needs both, guess
 * first, so a sender with only one passes something, such as null, for the other.
 */
package app.event;

import com.prinoro.mall.entity.GroupDrawHistoryEntity;
import com.prinoro.mall.entity.GroupGuessHistoryEntity;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class SendGuessOrDrawHistoryEvent {
  public GroupGuessHistoryEntity.SubGroupGuessHistoryEntity guessHistory;
  public GroupDrawHistoryEntity.SubGroupDrawHistoryEntity drawHistory;
}
