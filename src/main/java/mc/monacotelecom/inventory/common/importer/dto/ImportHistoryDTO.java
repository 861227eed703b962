/*
 * Carries one import history record out of the service, with constructor arguments in the order
 * id, entity, fileName, parameters, sessionId.
 */
package mc.monacotelecom.inventory.common.importer.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ImportHistoryDTO {

  private Long id;
  private String entity;
  private String fileName;
  private String parameters;
  private String sessionId;

}
