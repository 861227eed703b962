/*
 * Holds optional search criteria; a field left null places no filter on the query-by-example
 * probe.
 */
package mc.monacotelecom.inventory.common.importer.dto;

import lombok.Data;

@Data
public class SearchImportHistoryDTO {

  private String entity;
  private String sessionId;

}
