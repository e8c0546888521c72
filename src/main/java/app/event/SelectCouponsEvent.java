/*
 * Wraps one EnableCouponsEntity, passed through Lombok's single-argument constructor.
 */
package app.event;

import com.prinoro.mall.entity.EnableCouponsEntity;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class SelectCouponsEvent {
  public EnableCouponsEntity entity;
}
