/*
 * HTTP endpoints under private/auth/import that hand their work to ImporterService. They launch an
 * import for a named entity from an optional uploaded file plus request parameters, page through
 * import histories by search criteria, fetch one history by id, and delete the last one. Each
 * handler only turns request data into service arguments and returns the service result as the
 * response body. The injected service is the only state.
 */
package mc.monacotelecom.inventory.common.importer.controller;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import mc.monacotelecom.importer.ImportParameters;
import mc.monacotelecom.inventory.common.importer.dto.ImportHistoryDTO;
import mc.monacotelecom.inventory.common.importer.dto.SearchImportHistoryDTO;
import mc.monacotelecom.inventory.common.importer.service.ImporterService;

import org.springdoc.core.converters.models.PageableAsQueryParam;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Lombok generates the constructor for the final service field, which the configuration's bean
 * method calls. A bare CrossOrigin allows cross-origin calls under Spring's default settings.
 */
@RequiredArgsConstructor
@Tag(name = "Importer Management")
@CrossOrigin
@RestController
@RequestMapping("private/auth/import")
public class ImporterController {

  /**
   * The only collaborator, and every endpoint delegates to it.
   */
  private final ImporterService importerService;

  @Operation(summary = "Launch a new import")
  @ApiResponses(
      value = {
          @ApiResponse(responseCode = "200", description = "Import successfully launched"),
          @ApiResponse(responseCode = "400", description = "Input error"),
          @ApiResponse(responseCode = "500", description = "Internal processing error")
      }
  )
  @PostMapping(value = "/{entity}/start", consumes = "multipart/form-data")
  public ImportHistoryDTO uploadFileHandler(@PathVariable("entity") String entity,
                                            HttpServletRequest httpServletRequest,
                                            @Parameter(hidden = true) HttpSession httpSession,
                                            @RequestPart(value = "file", required = false) Optional<MultipartFile> file
  ) {
    // The whole parameter map is wrapped: query string and, for multipart requests, form fields.
    // Options other than the entity and file reach the service without the controller naming them.
    ImportParameters importParameters = new ImportParameters(httpServletRequest.getParameterMap());
    // The file part is not required, so a request without a "file" part gives Optional.empty, and
    // the service must handle that case. Resolving the HttpSession argument creates a session if
    // the request had none, so an id is always available here.
    return importerService.launchImport(entity, file, importParameters, httpSession.getId());
  }

  @Operation(summary = "Search existing import histories")
  @ApiResponses(
      value = {
          @ApiResponse(responseCode = "200", description = "Import histories matching the criteria successfully returned"),
          @ApiResponse(responseCode = "500", description = "Internal processing error")
      }
  )
  @GetMapping(value = "/history/search")
  @PageableAsQueryParam
  public Page<ImportHistoryDTO> search(SearchImportHistoryDTO searchImportHistoryDTO,
                                       @Parameter(hidden = true) Pageable pageable
  ) {
    // Criteria are bound from query parameters, not a request body. Page, size and sort fill the
    // Pageable, which is hidden itself and documented through PageableAsQueryParam.
    return importerService.search(searchImportHistoryDTO, pageable);
  }

  @Operation(summary = "Get an existing import history by its internal ID")
  @ApiResponses(
      value = {
          @ApiResponse(responseCode = "200", description = "Import history successfully returned"),
          @ApiResponse(responseCode = "404", description = "Import history not found"),
          @ApiResponse(responseCode = "500", description = "Internal processing error")
      }
  )
  @GetMapping(value = "/history/{id}")
  public ImportHistoryDTO getById(@PathVariable("id") Long id) {
    // The id is only forwarded, so the documented 404 has to come from the service or an exception
    // handler.
    return importerService.getById(id);
  }

  /**
   * The method is void, so this status makes a successful call answer 204 with an empty body.
   */
  @Operation(summary = "Delete the last import history")
  @DeleteMapping(value = "/history/last")
  @ResponseStatus(HttpStatus.NO_CONTENT)
  @ApiResponses(
      value = {
          @ApiResponse(responseCode = "204", description = "Import history successfully deleted"),
          @ApiResponse(responseCode = "400", description = "Input error"),
          @ApiResponse(responseCode = "500", description = "Internal processing error")
      }
  )
  public void deleteLast() {
    // No id is passed, so the service alone decides which history counts as the last one.
    importerService.deleteLast();
  }

}
