/*
 * Persists one launched import: its target entity name, the uploaded file's original name (null
 * when no file was sent), the parameters as a string and the session id, keyed by a generated id.
 */
package mc.monacotelecom.inventory.common.importer.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class ImportHistory {

  /**
   * deleteLast treats the row with the highest id as the newest.
   */
  @Id
  @GeneratedValue
  private Long id;
  private String entity;
  private String fileName;
  private String parameters;
  private String sessionId;

}
