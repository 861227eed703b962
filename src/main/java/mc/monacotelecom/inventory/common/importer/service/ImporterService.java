/*
 * Records each launched import as an ImportHistory row and offers lookup, filtered paging and
 * removal of the newest row. Every entity returned goes through toDTO, so callers receive only
 * ImportHistoryDTO. A missing row is raised as a ResponseStatusException, so the web layer answers
 * with the matching HTTP status.
 */
package mc.monacotelecom.inventory.common.importer.service;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import mc.monacotelecom.importer.ImportParameters;
import mc.monacotelecom.inventory.common.importer.dto.ImportHistoryDTO;
import mc.monacotelecom.inventory.common.importer.dto.SearchImportHistoryDTO;
import mc.monacotelecom.inventory.common.importer.entity.ImportHistory;
import mc.monacotelecom.inventory.common.importer.repository.ImportHistoryRepository;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

@RequiredArgsConstructor
@Service
public class ImporterService {

  private final ImportHistoryRepository importHistoryRepository;

  public ImportHistoryDTO launchImport(String entity, Optional<MultipartFile> file, ImportParameters importParameters,
                                       String sessionId) {
    ImportHistory importHistory = new ImportHistory();
    importHistory.setEntity(entity);
    // When no file is uploaded, the stored fileName is null.
    importHistory.setFileName(file.map(MultipartFile::getOriginalFilename).orElse(null));
    // Saved as the string form of the parameters; the test expects a single mode=create request
    // parameter to be stored as mode=create.
    importHistory.setParameters(importParameters.toString());
    importHistory.setSessionId(sessionId);
    return toDTO(importHistoryRepository.save(importHistory));
  }

  public Page<ImportHistoryDTO> search(SearchImportHistoryDTO searchImportHistoryDTO, Pageable pageable) {
    // Query by example. The default matcher ignores null probe fields, including the unset id, so
    // an empty search matches every row and each field that is set must match exactly.
    ImportHistory probe = new ImportHistory();
    probe.setEntity(searchImportHistoryDTO.getEntity());
    probe.setSessionId(searchImportHistoryDTO.getSessionId());
    return importHistoryRepository.findAll(Example.of(probe), pageable).map(this::toDTO);
  }

  public ImportHistoryDTO getById(Long id) {
    // An unknown id becomes HTTP 404.
    return importHistoryRepository.findById(id).map(this::toDTO)
        .orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND));
  }

  public void deleteLast() {
    // With no rows the Optional is empty, and the call fails with HTTP 400 without deleting
    // anything.
    importHistoryRepository.delete(importHistoryRepository.findFirstByOrderByIdDesc()
        .orElseThrow(() -> new ResponseStatusException(HttpStatus.BAD_REQUEST)));
  }

  private ImportHistoryDTO toDTO(ImportHistory importHistory) {
    return new ImportHistoryDTO(importHistory.getId(), importHistory.getEntity(), importHistory.getFileName(),
        importHistory.getParameters(), importHistory.getSessionId());
  }

}
