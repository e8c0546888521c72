/*
 * Holds an integer type and an AddressBean; Lombok adds accessors and a (type, addressBean)
 * constructor.
 */
package app.event;

import com.prinoro.mall.entity.AddressBean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ChooseAddressEvent {
  public int type;
  public AddressBean addressBean;
}
