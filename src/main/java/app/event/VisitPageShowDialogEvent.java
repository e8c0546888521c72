/*
 * Pairs a MessageDialogEntity.SubMessage with an ImInfoEntity; Lombok's constructor takes them in
 * that order.
 */
package app.event;

import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.MessageDialogEntity;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class VisitPageShowDialogEvent {
  public MessageDialogEntity.SubMessage messageDialogEntity;
  public ImInfoEntity infoEntity;
}
