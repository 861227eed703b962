/*
 * Repository for import history rows.
 */
package mc.monacotelecom.inventory.common.importer.repository;

import java.util.Optional;

import mc.monacotelecom.inventory.common.importer.entity.ImportHistory;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ImportHistoryRepository extends JpaRepository<ImportHistory, Long> {

  /**
   * A derived query that sorts by id descending and takes the first row, so it returns the highest
   * id, or empty when the table is empty.
   */
  Optional<ImportHistory> findFirstByOrderByIdDesc();

}
