/*
 * Holds an id and two flags; Lombok names their accessors isPick()/setPick() and isHit()/setHit().
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ResetShellPackageStatusEvent {
  public String shellPackageId;
  public boolean isPick;
  public boolean isHit;
}
